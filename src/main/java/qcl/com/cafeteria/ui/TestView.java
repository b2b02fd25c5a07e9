/*
 * Test view that draws a red dashed line and a white gradient square with one rounded corner. On
 * every single tap it toasts the tap coordinates, and also "test" when the tap lands in the
 * top-left 100 by 100 pixel square. Touches go from an OnTouchListener straight into a
 * GestureDetector; being long-clickable keeps the rest of a gesture arriving after onDown returns
 * false.
 */
package qcl.com.cafeteria.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import qcl.com.cafeteria.common.util.DensityUtil;
import qcl.com.cafeteria.common.util.Logger;

public class TestView extends View {
    GestureDetector gestureDetector;

    public TestView(Context context) {
        super(context);
        init();
    }

    /**
     * Hit area in pixels, the same square the gradient is drawn into.
     */
    Rect hitArea = new Rect(0, 0, 100, 100);
    void init() {
        Logger.i("test", "init");
        setLongClickable(true);
        // The listener reads gestureDetector when an event arrives, which is after init has
        // assigned it below.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {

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

            }

            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                return false;
            }
        });
    }

    private boolean handleTap(MotionEvent motionEvent) {
        boolean consumed = false;
        Logger.i("test", "tap");
        // Casting getContext to Activity requires the view to live in an Activity, otherwise it
        // throws ClassCastException; a tap inside hitArea shows both toasts.
        MyToast.toastText((Activity)getContext(), "x:" + motionEvent.getX() + " y:"+ motionEvent.getY(), true);
        if (hitArea.contains((int)motionEvent.getX(), (int)motionEvent.getY())){
            MyToast.toastText((Activity)getContext(), "test", true);
            consumed = true;
        }
        return consumed;
    }

    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(DensityUtil.sp2px(getContext(), 16));
        paint.setColor(0xff888888);

        drawDashedLine(canvas);

        drawGradientBar(canvas);
    }

    private void drawGradientBar(Canvas canvas) {
        GradientDrawable gradientDrawable = new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xefffffff, 0x22ffffff});
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Radii are in pixels and only the top-left corner is rounded, by 15 px.
        gradientDrawable.setCornerRadii(new float[]{15,15,0,0,0,0,0,0});
        gradientDrawable.setBounds(0,0, 100, 100);
        gradientDrawable.draw(canvas);
    }

    private void drawDashedLine(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffff0000);
        paint.setStrokeWidth(3);
        Path path = new Path();
        // A 480 px line at y 10, drawn with a 3 px stroke in 6 px dashes separated by 6 px gaps.
        path .moveTo(0, 10);
        path .lineTo(480, 10);

        PathEffect effects = new DashPathEffect(new float[]{6,6},0);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
    }

    /**
     * Converts the view's pixel width, and below its height, to dp through DensityUtil.
     */
    private int getWidthInDp(){
        return DensityUtil.px2dip(getContext(), getWidth());
    }

    private int getHeightInDp(){
        return DensityUtil.px2dip(getContext(), getHeight());
    }
}
