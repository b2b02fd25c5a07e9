/*
 * Draws a five-bar chart comparing a menu's summed nutrient amounts against their standards, in
 * item order calories, protein, fat, dietary fiber, carbohydrates. setData sums each nutrient over
 * the dishes, and setViewData classifies every sum against its lower and upper limits and turns it
 * into a bar rectangle. onDraw paints the cached gradient image, the dashed guide lines and the
 * labels every time, and the bars only after data has been set. Touches passed to dispatchTouch
 * reach a GestureDetector; a show-press highlights the bar under the finger through
 * pressRectIndex, and a single tap emits that bar's index on the observable from
 * getSelectNutritionObservable.
 */
package qcl.com.cafeteria.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiDish;
import qcl.com.cafeteria.api.data.NutritionStandard;
import qcl.com.cafeteria.common.util.DensityUtil;
import qcl.com.cafeteria.common.util.Logger;

import rx.Observable;
import rx.subjects.PublishSubject;

import unnamed.RectStaticsViewTouchListener;

/**
 *
 * 矩形属性达标视图
 *
 *
 */

/**
 *
 * 达标指示等级
 * 1  过轻
 * 2  适中
 * 3  过重
 */
public class RectStaticsView extends View {
    /**
     * Indices into items and into the values array of setData; they match the order in which init
     * adds the five items.
     */
    public static final int CALORIES_INDEX = 0;
    public static final int PROTEIN_INDEX = 1;
    public static final int FAT_INDEX = 2;
    public static final int DF_INDEX = 3;
    public static final int CD_INDEX = 4;

    private final static int gridRightX = 220;
    private final static int valueLabelX = 54;
    private final static int overdueLabelY = 70;

    private final static int standardLabelX = 54;
    private final static int standardLabelY = 140;

    private final static int bitmapPadding = 8;
    private final static int textColorWhite = 0xffffffff;

    private final static int gridLeftX = 68;
    private final static int gridTopLineY = 67;

    private final static int gridLineStartX = 68;
    private final static int gridBottomY = 137;

    private final static int stateFlagValue = 1;
    private final static int barStatusBelow = 1;

    /**
     * Used as the horizontal length of both guide lines, so they run from 68 dp to 308 dp.
     */
    private final static int maxBarWidthY = 240;
    private final static int textColorSelected = 0xffffffff;

    private final static int bitmapX = 61;
    private final static int bitmapY = 6;

    private final static int sampleBarOffset = 2;
    private final static int colorBarHeight = 184;
    /**
     * Fill for in-range bars, going from almost opaque white at the top to almost transparent
     * white at the bottom.
     */
    private final static int[] gradientColors = new int[]{0xefffffff, 0x02ffffff};
    /**
     * Pairs of x and y radii in dp for the top-left, top-right, bottom-right and bottom-left
     * corners, so only the two top corners are rounded.
     */
    private final static float[] cornerRadii = new float[]{5, 5, 5, 5, 0, 0, 0, 0};

    private final static int barWidth = 33;//柱子

    private final static int barBottomY = 190;

    private final static int labelPadding = 8;

    private final static int transparentWhite = 0x0fffffff;
    private final static int labelBaselineY = 208;
    private final static int textSizeSmall = 12;
    private final static int noneColor = 0xffffffff;

    private final static int textSizeLabel = 16;
    private final static int highlightColor = 0xfffa5d3a;
    /**
     * Extra height in dp that an over-limit bar may gain above the 125 dp reached by the top of
     * the in-range band.
     */
    private final static int maxBarHeightRange = 47;

    /**
     * The below-range band is 55 dp tall and the in-range band 70 dp above it, so below-range bars
     * reach at most 55 dp, in-range bars 55 to 125 dp and over-limit bars 125 to 172 dp.
     */
    private final static int barBaseY1 = 70;
    private final static int barBaseY2 = barBaseY1 - 15;
    private final static int barTopY = 70;

    /**
     * Left edges of the bars in dp, 50 dp apart; the calorie bar's 70 dp is set directly in init.
     */
    private final static int proteinBarX = 120;
    private final static int fatBarX = 170;
    private final static int fiberBarX = 220;
    private final static int carbBarX = 270;

    /**
     * Guards init, which every constructor calls, so the view's resources and listeners are set up
     * once.
     */
    boolean initialized = false;

    private String overdueLabel;
    private String standardLabel;

    /**
     * Index into items of the bar drawn as pressed; -1 means none.
     */
    public int pressRectIndex = -1;

    private GestureDetector gestureDetector;
    private PublishSubject<Integer> selectSubject;
    private BitmapDrawable colorBarImage;

    public RectStaticsView(Context context) {
        super(context);
        init();
    }

    public RectStaticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RectStaticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        if (!initialized) {
            initialized = true;
            // Decodes the gradient strip once; the 2 by 184 dp target only chooses the sample size
            // in resizeImage2, so the bitmap is not scaled to exactly that size.
            colorBarImage = resizeImage2(R.drawable.jianbiansetiao, dipToPx(sampleBarOffset), dipToPx(colorBarHeight));
            overdueLabel = getResources().getString(R.string.calorie_over_due);
            standardLabel = getResources().getString(R.string.calorie_standard);
            gradientRect = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
            gradientRect.setGradientType(GradientDrawable.RECTANGLE);
            gradientRect.setShape(GradientDrawable.RECTANGLE);
            pressRect = getResources().getDrawable(R.drawable.press_rect);
            float[] corner = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
            // Converts each dp radius to pixels before it is handed to the drawable.
            for (int i = 0; i < 8; i++) {
                corner[i] = dipToPx((int) cornerRadii[i]);
            }
            gradientRect.setCornerRadii(corner);
            normalRect = getResources().getDrawable(R.drawable.normal_rect);
            // overRect is the same drawable as normalRect, so over-limit and below-limit bars are
            // painted alike unless pressed.
            overRect = normalRect;
            items = new ArrayList<>();
            RectItem viewData = new RectItem();
            viewData.label = getResources().getString(R.string.calories);
            viewData.barX = 70;
            items.add(viewData);
            viewData = new RectItem();
            viewData.label = getResources().getString(R.string.protein);
            viewData.barX = proteinBarX;
            items.add(viewData);

            viewData = new RectItem();
            viewData.label = getResources().getString(R.string.fat);
            viewData.barX = fatBarX;
            items.add(viewData);

            viewData = new RectItem();
            viewData.label = getResources().getString(R.string.dietary_fiber);
            viewData.barX = fiberBarX;
            items.add(viewData);

            viewData = new RectItem();
            viewData.label = getResources().getString(R.string.carbohydrates);
            viewData.barX = carbBarX;
            items.add(viewData);

            selectSubject = PublishSubject.create();
            // Being long-clickable lets the view's own touch handling claim the down event even
            // though onDown returns false, so later move and up events keep arriving for the
            // gesture detector.
            setLongClickable(true);
            setOnTouchListener(RectStaticsViewTouchListener.create(this));

            gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent motionEvent) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent motionEvent) {
                    // Fired when a finger rests briefly; the first bar whose stored bounds contain
                    // the point is marked pressed. Before setData every bounds is empty and
                    // matches nothing.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).bounds.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                            pressRectIndex = i;
                            invalidate();
                            break;
                        }
                    }
                }

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return handleTap(motionEvent);
                }

                @Override
                public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent motionEvent) {
                    // A long press clears the highlight without emitting a selection.
                    pressRectIndex = -1;
                    invalidate();

                }

                @Override
                public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                    pressRectIndex = -1;
                    invalidate();
                    return false;
                }
            });
        }

    }

    private boolean handleTouch(View v, MotionEvent motionEvent) {
        // Up and cancel clear the highlight before the detector sees the event, so a press
        // highlight never outlasts the gesture.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
            pressRectIndex = -1;
            invalidate();
        }
        return gestureDetector.onTouchEvent(motionEvent);
    }

    public Observable<Integer> getSelectNutritionObservable() {
        return selectSubject.asObservable();
    }

    /**
     * Emits the index of the first bar whose stored bounds contain the tap and reports the tap as
     * consumed; a tap outside every bar emits nothing and returns false.
     */
    private boolean handleTap(MotionEvent motionEvent) {
        boolean consumed = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).bounds.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                selectSubject.onNext(i);
                consumed = true;
                break;
            }
        }

        return consumed;
    }

    /**
     * Stays false until setData runs, so at first only the background, guide lines and labels are
     * drawn.
     */
    private boolean hasData = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawColorBar(canvas);
        if (hasData) {
            drawRects(canvas);
        }
    }

    private GradientDrawable gradientRect;
    private Drawable pressRect, normalRect, overRect;
    private List<RectItem> items;

    /**
     * In-range bars (status 2) use the gradient and their stored bounds and never show the pressed
     * drawable; other bars are widened 5 dp to the left and use pressRect when their index equals
     * pressRectIndex.
     */
    private void drawRects(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        int index = 0;
        for (RectItem item : items) {
            // Copies the bounds so widening for drawing leaves the stored bounds, which hit
            // testing reads, unchanged.
            Rect rect = new Rect(item.bounds);
            Drawable rectDrawable;
            switch (item.status) {
                case 2:
                    rectDrawable = gradientRect;
                    paint.setTextSize(DensityUtil.sp2px(getContext(), textSizeSmall));
                    paint.setColor(textColorWhite);
                    paint.setFakeBoldText(false);
                    break;
                case 3:  // status over
                    if (index == pressRectIndex) {
                        rectDrawable = pressRect;
                    } else {
                        rectDrawable = overRect;
                    }
                    rect.set(rect.left - dipToPx(5), rect.top, rect.right, rect.bottom);
                    paint.setTextSize(DensityUtil.sp2px(getContext(), textSizeLabel));
                    paint.setColor(highlightColor);
                    paint.setFakeBoldText(true);
                    break;
                default:
                    if (index == pressRectIndex) {
                        rectDrawable = pressRect;
                    } else {
                        rectDrawable = normalRect;
                    }
                    rect.set(rect.left - dipToPx(5), rect.top, rect.right, rect.bottom);
                    paint.setTextSize(DensityUtil.sp2px(getContext(), textSizeLabel));
                    paint.setColor(highlightColor);
                    paint.setFakeBoldText(true);
                    break;
            }
            rectDrawable.setBounds(rect);
            rectDrawable.draw(canvas);
            index++;
        }
    }

    private void drawColorBar(Canvas canvas) {
        BitmapDrawable bitmap = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.jianbiansetiao);
        bitmap.setTileModeXY(Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Draws the cached strip at (61, 6) dp, then the guide lines and labels on top of it.
        canvas.drawBitmap(colorBarImage.getBitmap(), dipToPx(bitmapX), dipToPx(bitmapY), new Paint(Paint.ANTI_ALIAS_FLAG));
        drawGridLines(canvas);
        drawLabels(canvas);
    }

    private int dipToPx(int i) {
        return DensityUtil.dip2px(getContext(), i);
    }

    /**
     * Draws two dashed white lines, 1 dp dashes and 1 dp gaps, at y 137 dp and 67 dp across the
     * chart.
     */
    private void drawGridLines(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(1);
        Path path = new Path();
        path.moveTo(dipToPx(gridLineStartX), dipToPx(gridBottomY));
        path.lineTo(dipToPx(gridLeftX + maxBarWidthY), dipToPx(gridBottomY));

        path.moveTo(dipToPx(gridLeftX), dipToPx(gridTopLineY));
        path.lineTo(dipToPx(gridLeftX + maxBarWidthY), dipToPx(gridTopLineY));
        PathEffect effects = new DashPathEffect(new float[]{dipToPx(1), dipToPx(1)}, 0);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
    }

    /**
     * The standard and over-limit labels are right-aligned at x 54 dp; nutrient names are centered
     * at x 84 to 284 dp in 50 dp steps on a baseline at 208 dp, below the bar bottom at 190 dp.
     * Items 0 to 4 must exist.
     */
    private void drawLabels(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DensityUtil.sp2px(getContext(), 8));
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(0xffffffff);
        canvas.drawText(overdueLabel, dipToPx(valueLabelX), dipToPx(overdueLabelY), paint);
        canvas.drawText(standardLabel, dipToPx(standardLabelX), dipToPx(standardLabelY), paint);

        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(items.get(0).label, dipToPx(84), dipToPx(labelBaselineY), paint);
        canvas.drawText(items.get(1).label, dipToPx(134), dipToPx(labelBaselineY), paint);
        canvas.drawText(items.get(2).label, dipToPx(184), dipToPx(labelBaselineY), paint);
        canvas.drawText(items.get(3).label, dipToPx(234), dipToPx(labelBaselineY), paint);
        canvas.drawText(items.get(4).label, dipToPx(284), dipToPx(labelBaselineY), paint);
    }


    /**
     * Sums each nutrient times its dish count into ints, e.g. protein 300 with count 2 plus 150
     * with count 1 gives 750, then sizes each bar and requests a redraw. An empty dish list leaves
     * every sum at 0.
     */
    public void setData(@NonNull NutritionalData data) {
        int[] values = new int[]{0, 0, 0, 0, 0};
        for (ApiDish dish : data.menuDishes) {
            values[PROTEIN_INDEX] += dish.nutrition.protein * dish.count;
            values[CD_INDEX] += dish.nutrition.carbohydrates * dish.count;
            values[FAT_INDEX] += dish.nutrition.fat * dish.count;
            values[DF_INDEX] += dish.nutrition.dietaryFiber * dish.count;
            values[CALORIES_INDEX] += dish.nutrition.calorie * dish.count;
        }
        setViewData(data.standard.calorie, values[CALORIES_INDEX], items.get(CALORIES_INDEX));
        setViewData(data.standard.carbohydrates, values[CD_INDEX], items.get(CD_INDEX));
        setViewData(data.standard.fat, values[FAT_INDEX], items.get(FAT_INDEX));
        setViewData(data.standard.dietaryFiber, values[DF_INDEX], items.get(DF_INDEX));
        setViewData(data.standard.protein, values[PROTEIN_INDEX], items.get(PROTEIN_INDEX));

        hasData = true;
        invalidate();
    }

    /**
     * Derives the status, then a bar height in dp that grows upward from barBottomY with a fixed
     * width of 33 dp. A positive height under 50 pixels, not dp, is raised to 50 pixels, while a
     * zero height stays empty. percentText uses integer division, e.g. amount 450 with standard
     * 600 gives "75%"; a standard of zero makes that division throw ArithmeticException.
     */
    public void setViewData(NutritionStandard nutrition, int amount, RectItem viewData) {
        viewData.status = computeStatus(nutrition, amount);
        int rectHeight = computeBarHeight(nutrition, amount, viewData.status);
        Logger.i("test", "rect h:" + rectHeight);
        viewData.bounds.set(dipToPx(viewData.barX), dipToPx(barBottomY - rectHeight), dipToPx(viewData.barX + barWidth), dipToPx(barBottomY));
        if (viewData.bounds.bottom - viewData.bounds.top > 0 && viewData.bounds.bottom - viewData.bounds.top < 50) {
            viewData.bounds.top = viewData.bounds.bottom - 50;
        }
        viewData.centerX = (viewData.bounds.left + viewData.bounds.right) / 2;
        viewData.labelY = viewData.bounds.top - dipToPx(2);
        viewData.percentText = (amount * 100 / nutrition.standard) + "%";
    }

    /**
     * Below range: amount / lowerLimit * 55, so 200 against 400 gives 27. In range: 55 plus the
     * position between the limits times 70, so 600 between 400 and 800 gives 90. Over: the excess
     * of amount / standard above upperLimit / standard, scaled against the gap up to 2.0, times
     * 47, plus 125. For example, standard 600, upper 800 and amount 1000 give 0.333 / 0.667 * 47 =
     * 23 and a height of 148. Results below 0 or above 47 are set to 47.
     */
    private int computeBarHeight(NutritionStandard nutrition, int amount, int status) {
        int rectHeight;
        if (status == 1) {
            rectHeight = (int) ((float) amount / nutrition.lowerLimit * (double) barBaseY2);
        } else if (status == 2) {
            rectHeight = (int) ((float) (amount - nutrition.lowerLimit) / (nutrition.upperLimit - nutrition.lowerLimit) * (double) barBaseY1 + barBaseY2);
        } else {
            double percent = (float) amount / nutrition.standard;
            int percentHeight = (int)((percent - ((float)nutrition.upperLimit / nutrition.standard)) / (2.0 - ((float)nutrition.upperLimit / nutrition.standard)) * (double) maxBarHeightRange);
            if (percentHeight > maxBarHeightRange || percentHeight < 0){
                percentHeight = maxBarHeightRange;
            }
            rectHeight = percentHeight + barBaseY1 + barBaseY2;
        }
        return rectHeight;
    }

    /**
     * The lower limit itself counts as below range and the upper limit itself as over, e.g. with
     * limits 400 and 800: 400 gives 1, 401 gives 2, 800 gives 3.
     */
    private int computeStatus(NutritionStandard nutrition, int amount) {
        if (amount <= nutrition.lowerLimit) {
            return 1;
        } else if (amount < nutrition.upperLimit) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * The first decode reads only the image size. The sample size is the average of the width and
     * height ratios in integer math, e.g. a 40 by 920 source with a 4 by 368 target gives (10 + 2)
     * / 2 = 6; the decoder rounds that down to a power of two, and a result of 0 acts as 1.
     */
    public BitmapDrawable resizeImage2(int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // BitmapFactory.decodeXX只解析图片的声明  不会去解析图片的具体内容 不会把图片加载到内存中去
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, options);
        int outWidth = options.outWidth;// 采样之前就是指源图片的宽度
        int outHeight = options.outHeight;
        options.inDither = false; // 不进行图片抖动处理
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = 1;
        // 采样率 压缩之前计算缩放比也就是采样率
        if (outWidth != 0 && outHeight != 0 && width != 0 && height != 0) {
            int sampleSize = (outWidth / width + outHeight / height) / 2;
            options.inSampleSize = sampleSize;
        }
        options.inJustDecodeBounds = false;
        return new BitmapDrawable(BitmapFactory.decodeResource(getResources(), resId, options));
    }

    /**
     * Per-bar state: barX is in dp, bounds in pixels, status is 1 below, 2 within or 3 over the
     * limits, and centerX, labelY and percentText are derived from bounds in setViewData.
     */
    static class RectItem {
        public int barX;
        public int status;
        public Rect bounds = new Rect();
        public String label;
        public int centerX;
        public int labelY;
        public String percentText;
    }

    /**
     * Static entry point that lets an outside touch listener reach the private handleTouch,
     * returning whether the gesture detector consumed the event.
     */
    public static boolean dispatchTouch(RectStaticsView view, View v, MotionEvent motionEvent){
        return view.handleTouch(v, motionEvent);
    }
}
