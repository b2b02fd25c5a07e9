/*
 * Plots one dot per day of calorie intake across a date range and joins the dots with lines. It
 * also draws date labels, two dashed reference lines and the average intake. setData must run
 * before anything shows: setDateRange builds the ChartRange and label positions, then plotPoints
 * turns each day into a point using that range's day count, so the two calls must keep that order.
 * Coordinates are kept in dp and turned into pixels only when drawing, with widths taken from the
 * screen, not the view.
 */
package qcl.com.cafeteria.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.DayAbsorbed;
import qcl.com.cafeteria.common.util.DensityUtil;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.dao.NutritionManager;
import qcl.com.cafeteria.ui.fragment.PeriodsMap;

import unnamed.LineChartViewComparator;

public class LineChartView extends View {
    /**
     * Dots in dp, in the order of the sorted input. drawPoints joins consecutive entries.
     */
    private List<Point> points = new ArrayList<>();

    /**
     * Mean calorie of the plotted days only. It keeps its previous value, 0 at first, when no day
     * falls in range.
     */
    private int averageCalorie;

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getWidthDp() {
        return pxToDp(DensityUtil.getScreenWidth(getContext()));
    }

    private int dpToPx(int dp) {
        return DensityUtil.dip2px(getContext(), dp);
    }

    private int pxToDp(int px) {
        return DensityUtil.px2dip(getContext(), px);
    }

    public void setData(@NonNull NutritionManager.AbsorbedWithDate data) {
        setDateRange(data.startDate, data.endDate);
        plotPoints(data);
        invalidate();
    }

    private void plotPoints(NutritionManager.AbsorbedWithDate data) {
        // Sorts the caller's list in place, which fixes the order in which points are joined.
        Collections.sort(data.absorbed.actual, LineChartViewComparator.instance());
        points.clear();
        // Horizontal span in dp: x = 65 + width * offset / (dayCount - 1). Example: a 360dp
        // screen, 7 days and offset 3 give 65 + 285 * 3 / 6 = 207.
        int endX = getWidthDp() - 10, startX = 65, width = endX - startX;
        int dL = 49, dU = 28, dS = 72, minDy = 0, maxDy = 150, yMax = 185;
        double totalCalorie = 0.0;
        int count = 0;
        Logger.i("LineChart", "data itemCount:" + data.absorbed.actual.size());
        for (DayAbsorbed absorbed : data.absorbed.actual) {
            int offset = daysBetweenDates(data.startDate, absorbed.date);
            // Days outside the range are skipped, including the -1 that daysBetweenDates returns
            // on a parse failure.
            if (offset >= 0 && offset < range.dayCount) {
                int x = startX + width * offset / (range.dayCount - 1);
                int dy;
                // Three bands stack upward: up to the lower limit uses 0 to 49dp, between the
                // limits 49 to 121dp, and above the upper limit 28dp for each half of the upper
                // limit in excess. The result is then clamped to 0..150. Example: limits 1500 and
                // 2500 with intake 2000 give 49 + 72 * 500 / 1000 = 85.
                if (absorbed.nutrition.calorie <= data.absorbed.reference.calorie.lowerLimit) {
                    dy = (int) (dL * absorbed.nutrition.calorie / data.absorbed.reference.calorie.lowerLimit);
                } else if (absorbed.nutrition.calorie > data.absorbed.reference.calorie.lowerLimit
                        && absorbed.nutrition.calorie <= data.absorbed.reference.calorie.upperLimit) {
                    dy = dL + (int) (dS * (absorbed.nutrition.calorie - data.absorbed.reference.calorie.lowerLimit) / (data.absorbed.reference.calorie.upperLimit - data.absorbed.reference.calorie.lowerLimit));
                } else {
                    dy = 49 + 72 + (int) (dU * (absorbed.nutrition.calorie - data.absorbed.reference.calorie.upperLimit) / (data.absorbed.reference.calorie.upperLimit * 0.5));
                }
                if (dy > maxDy) {
                    dy = maxDy;
                } else if (dy < minDy) {
                    dy = minDy;
                }
                // Screen y grows downward, so heights are measured up from a 185dp baseline. The
                // band edges 49 and 121 land at y 136 and 64, next to the dashed lines at 135 and
                // 63.
                double y = yMax - dy;
                Point point = new Point(x, (int) y);
                points.add(point);
                count++;
                totalCalorie += absorbed.nutrition.calorie;
            }
        }
        Logger.i("LineChart", "points itemCount:" + points.size());
        if (count > 0)
            averageCalorie = (int)(totalCalorie / count);
    }

    /**
     * Ascending by date: positive when rhs is later than lhs.
     */
    private static int compareAbsorbedDates(DayAbsorbed rhs, DayAbsorbed lhs) {
        // Only the sign of the long millisecond difference is used, so dates far apart keep their
        // order.
        return Long.signum(rhs.date - lhs.date);
    }

    /**
     * The day count is inclusive, so start and end on the same day would give 1.
     */
    private void setDateRange(long start, long end) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        range = new ChartRange();
        range.startDate = new Pair<>(calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        try {
            int offset = FormatUtil.daysBetween(new Date(start), new Date(end));
            Logger.i("test", "offset:" + offset);
            range.dayCount = offset + 1;
            // Ranges shorter than four days throw AssertionError. Example for 7 days: d1 = 7 / 4 =
            // 1 and d2 = 3 - 1 = 2, so the quarter date is start + 1 and the mid date is start +
            // 3, the day offsets dayCount / 4 and dayCount / 2.
            if (offset >= 3) {
                int d1 = (offset + 1) / 4, d2 = (offset + 1) / 2 - d1;
                calendar.add(Calendar.DAY_OF_MONTH, d1);
                range.quarterDate = new Pair<>(calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                calendar.add(Calendar.DAY_OF_MONTH, d2);
                range.midDate = new Pair<>(calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            } else {
                throw new AssertionError();
            }
        } catch (ParseException e) {
            // On ParseException, dayCount stays 0 and the quarter and mid dates stay unset.
            e.printStackTrace();
        }
        calendar.setTimeInMillis(end);
        range.endDate = new Pair<>(calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        startLabelX = 48;
        endLabelX = getWidthDp() - 7;
        // Uses the point x formula with width screen - 75, so these labels sit above the points
        // for offsets dayCount / 4 and dayCount / 2. For 7 days on a 360dp screen: 65 + 285 * 1 /
        // 6 = 112.
        quarterLabelX = 65 + (getWidthDp() - 75) * (range.dayCount / 4) / (range.dayCount - 1);
        midLabelX = 65 + (getWidthDp() - 75) * (range.dayCount / 2) / (range.dayCount - 1);
        gridRightTop = getWidthDp() - 7;
        gridRightBottom = getWidthDp() - 7;
    }

    /**
     * Returns -1 when FormatUtil.daysBetween throws ParseException.
     */
    private int daysBetweenDates(long start, long date) {
        int daysBetween = -1;
        try {
            daysBetween = FormatUtil.daysBetween(new Date(start), new Date(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysBetween;
    }

    private ChartRange range;
    /**
     * These positions are static, so every LineChartView shares them and the latest setDateRange
     * call sets them for all. The initial values apply only before any call.
     */
    private static int gridRightTop;
    private static int gridRightBottom;
    private static int startLabelX = 48;
    private static int quarterLabelX = 120;
    private static int midLabelX = 190;
    private static int endLabelX = 260;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setData has built a range.
        if (range == null) {
            return;
        }
        drawLabels(canvas);
        drawGridLines(canvas);
        drawPoints(canvas);
        Paint HintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        HintPaint.setTextAlign(Paint.Align.LEFT);
        HintPaint.setTextSize(DensityUtil.sp2px(getContext(), 16));
        HintPaint.setColor(Color.GRAY);
    }

    private void drawLabels(Canvas canvas) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtil.sp2px(getContext(), 12));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(0xffffffff);
        canvas.drawText(ResourceUtil.getString(R.string.average_intake) + averageCalorie, dpToPx(28), dpToPx(25), textPaint);
        // Date labels share a baseline at 197dp. The start label is left-aligned, the quarter and
        // mid labels are centered over their points, and the end label is right-aligned at the
        // grid's right end.
        canvas.drawText(PeriodsMap.getFormatDate(range.startDate.first, range.startDate.second), dpToPx(startLabelX), dpToPx(197), textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(PeriodsMap.getFormatDate(range.quarterDate.first, range.quarterDate.second), dpToPx(quarterLabelX), dpToPx(197), textPaint);
        canvas.drawText(PeriodsMap.getFormatDate(range.midDate.first, range.midDate.second), dpToPx(midLabelX), dpToPx(197), textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(PeriodsMap.getFormatDate(range.endDate.first, range.endDate.second), dpToPx(endLabelX), dpToPx(197), textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Both captions end at 58dp, just left of where the dashed lines start at 62dp, with
        // baselines 5dp below each line.
        canvas.drawText(ResourceUtil.getString(R.string.calorie_over_due), dpToPx(58), dpToPx(68), textPaint);
        canvas.drawText(ResourceUtil.getString(R.string.calorie_standard), dpToPx(58), dpToPx(140), textPaint);
    }

    private void drawGridLines(Canvas canvas) {
        Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0xffffffff);
        gridPaint.setStrokeWidth(dpToPx(1));
        Path path = new Path();
        // The upper line is at 63dp and the lower at 135dp, both running from 62dp to 7dp short of
        // the screen width, in 2dp dashes with 2dp gaps.
        path.moveTo(dpToPx(62), dpToPx(63));
        path.lineTo(dpToPx(gridRightTop), dpToPx(63));
        path.moveTo(dpToPx(62), dpToPx(135));
        path.lineTo(dpToPx(gridRightBottom), dpToPx(135));
        PathEffect effects = new DashPathEffect(new float[]{dpToPx(2), dpToPx(2)}, 0);
        gridPaint.setPathEffect(effects);
        canvas.drawPath(path, gridPaint);
    }

    private void drawPoints(Canvas canvas) {
        int dotRadius = 2, dotWidth = 1;
        Paint dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setColor(0xffffffff);
        dotPaint.setStrokeWidth(dpToPx(dotWidth));
        Path path = new Path();
        for (Point p : points) {
            canvas.drawCircle(dpToPx(p.x), dpToPx(p.y), dpToPx(dotRadius), dotPaint);
            path.moveTo(dpToPx(p.x + dotRadius), dpToPx(p.y));
        }
        if (points.size() >= 2) {
            for (int i = 0; i < points.size() - 1; i++) {
                // Each segment runs from the right edge of one dot to the left edge of the next,
                // so lines do not cross the hollow circles.
                path.moveTo(dpToPx(points.get(i).x + dotRadius), dpToPx(points.get(i).y));
                path.lineTo(dpToPx(points.get(i + 1).x - dotRadius), dpToPx(points.get(i + 1).y));
            }
        }
        canvas.drawPath(path, dotPaint);
    }

    /**
     * Dates are held as (Calendar.MONTH, DAY_OF_MONTH) pairs, with the month counting from 0.
     * dayCount is the inclusive number of days.
     */
    class ChartRange {
        public Pair<Integer, Integer> startDate;
        public Pair<Integer, Integer> quarterDate;
        public Pair<Integer, Integer> midDate;
        public Pair<Integer, Integer> endDate;
        public int dayCount;

        private ChartRange() {}
    }

    /**
     * Public entry to the ascending date order of compareAbsorbedDates.
     */
    public static int compareByDate(DayAbsorbed rhs, DayAbsorbed lhs) {
        return compareAbsorbedDates(rhs, lhs);
    }
}
