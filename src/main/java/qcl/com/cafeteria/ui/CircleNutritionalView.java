/*
 * Draws a ring chart of up to four weighted nutrition entries, with a dot, leader line and value
 * label for each slice and a legend column of colored dots and names to its right.
 * setNutritionalDetail sorts and folds the input into details and sums totalWeight. onDraw then
 * recomputes radius and center from the view size, fixes the twelve label anchors on the first
 * draw, and hands off to drawArcs. drawArcs gets each slice's angles and positions from
 * buildArcDetails, which relies on computeArcPosition and assignQuadrant. It indexes colors by
 * slice, so details must never hold more than the four colors.
 */
package qcl.com.cafeteria.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.util.DensityUtil;

import unnamed.CircleNutritionalViewComparator;

/**
 * Circular nutrition component
 */
public class CircleNutritionalView extends View {
    /**
     * One color per slice and legend dot, picked by slice index. Its length of four is why at most
     * four entries are kept.
     */
    private int[] colors = new int[]{0xff45ba9d, 0xffa37fb1, 0xffed8966, 0xffdad64e};
    /**
     * Entries actually drawn, in sorted order: the input itself when it has four or fewer items,
     * otherwise its first three plus one combined other entry.
     */
    private List<Pair<String, Integer>> details = new ArrayList<>();
    /**
     * Sum of the weights in details, recomputed by computeTotal on each setNutritionalDetail call.
     */
    private int totalWeight = 0;
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG), circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds false for each key 0 to 11, the same range of indexes that assignQuadrant produces.
     */
    SparseArray<Boolean> dotStates;
    private Drawable dotDrawable;
    /**
     * Ring geometry in pixels, recomputed at the start of every onDraw before any position is
     * derived from it.
     */
    int radius = 0, centerX = 0, centerY = 0;
    /**
     * Label anchors and text alignments keyed by the 0 to 11 slot index from assignQuadrant; built
     * once by initLabelPoints.
     */
    SparseArray<Point> labelPoints;
    SparseArray<Paint.Align> labelAligns;
    private boolean initialized = false;
    private String unit, label;

    public CircleNutritionalView(Context context) {
        super(context);
        initPaints();
    }

    public CircleNutritionalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircleNutritionalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Sorts the caller's list in place before copying, so the caller also sees the new order.
     * Example: five entries become the first three after sorting plus an other entry holding the
     * weight of the last two.
     */
    public void setNutritionalDetail(@NonNull List<Pair<String, Integer>> detail, @NonNull String unit, @NonNull String label) {
        details.clear();
        this.unit = unit;
        this.label = label;
        Collections.sort(detail, CircleNutritionalViewComparator.instance());
        if (detail.size() <= 4) {
            details.addAll(detail);
        } else {
            fillDetails(detail);
        }
        computeTotal();
        invalidate();
    }

    /**
     * Orders by weight, heaviest first. For weights 5 and 3 it returns 3 - 5 = -2, so the 5 entry
     * sorts before the 3 entry.
     */
    private static int compareDescending(Pair pair, Pair t1) {
        return ((int) t1.second - (int) pair.second);
    }

    private void drawArcs(Canvas canvas) {
        int i;
        RectF rectF = new RectF();
        rectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        List<ArcDetail> arcDetails = buildArcDetails();
        // arcPaint has the stroke style from initPaints, so each slice is a band of the ring, not
        // a filled wedge.
        for (i = 0; i < arcDetails.size(); i++) {
            arcPaint.setColor(colors[i]);
            canvas.drawArc(rectF, arcDetails.get(i).startAngle, arcDetails.get(i).sweepAngle, false, arcPaint);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (label != null) {
            // The label is centered horizontally, with its text baseline on the ring center.
            canvas.drawText(label, centerX, centerY, textPaint);
        }
        Path path = new Path();
        // arcDetails was built from this same details list, so the two indexes line up one to one.
        for (i = 0; i < details.size(); i++) {
            ArcDetail detail = arcDetails.get(i);
            circlePaint.setColor(colors[i]);
            drawNutritionLabel(canvas, detail, details.get(i));
            // The dot drawable is a 10dp square centered on the slice's midpoint on the ring.
            dotDrawable.setBounds((int) (detail.dotX - dpToPx(5)), (int) (detail.dotY - dpToPx(5)),
                    (int) (detail.dotX + dpToPx(5)), (int) (detail.dotY + dpToPx(5)));
            dotDrawable.draw(canvas);
            // draw label
            textPaint.setTextAlign(labelAligns.get(detail.quadrant));
            canvas.drawText(detail.text, labelPoints.get(detail.quadrant).x, labelPoints.get(detail.quadrant).y, textPaint);
            // draw label line
            path.moveTo(detail.dotX, detail.dotY);
            // The leader line runs from the dot to the label's height halfway across, then flat to
            // the anchor. All segments collect in one path that is drawn once after the loop.
            path.lineTo((detail.dotX + labelPoints.get(detail.quadrant).x) / 2, labelPoints.get(detail.quadrant).y);
            path.lineTo(labelPoints.get(detail.quadrant).x, labelPoints.get(detail.quadrant).y);
        }
        canvas.drawPath(path, linePaint);
    }

    /**
     * Draws one legend row: a circle 12dp across, in the color drawArcs just set on circlePaint,
     * ending 4dp left of textX with its bottom on textY, then the entry name left-aligned at
     * textX, 2dp above textY.
     */
    private void drawNutritionLabel(Canvas canvas, ArcDetail detail, Pair<String, Integer> nutrition) {
        float padding = dpToPx(6);
        RectF rectF = new RectF(detail.textX - 2 * padding - dpToPx(4), detail.textY - 2 * padding, detail.textX - dpToPx(4), detail.textY);
        canvas.drawOval(rectF, circlePaint);
        float tX = detail.textX;
        float tY = detail.textY - DensityUtil.dip2px(getContext(), 2);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(nutrition.first, tX, tY, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Geometry is recomputed on every draw so it follows size changes. initLabelPoints only
        // runs its body on the first draw and keeps the anchors from that draw's geometry.
        radius = computeRadius();
        centerX = computeCenterX(radius);
        centerY = computeCenterY();
        initLabelPoints();
        drawArcs(canvas);
    }

    private int computeRadius() {
        // Example: a width of 720px at density 2 gives 720 / 6 - 14 = 106px.
        return getWidth() / 6 - DensityUtil.dip2px(getContext(), 7);
    }

    private int computeCenterX(int radius) {
        // Puts the ring's left edge one radius plus 14dp from the view's left edge. With radius
        // 106 at density 2 the center is 212 + 28 = 240px.
        return radius * 2 + DensityUtil.dip2px(getContext(), 14);
    }

    private int computeCenterY() {
        return getHeight() / 2;
    }

    private List<ArcDetail> buildArcDetails() {
        // Angles follow Canvas.drawArc: degrees clockwise from the three o'clock direction.
        float startAngle = 0;
        List<ArcDetail> details = new ArrayList<>();
        float dY = DensityUtil.dip2px(getContext(), 28);
        for (Pair<String, Integer> pair : this.details) {
            ArcDetail arc = new ArcDetail();
            arc.startAngle = startAngle;
            // fixed angle without a gap
            arc.sweepAngle = (totalWeight == 0 ? 0f : pair.second * 360f / totalWeight) + 0.3f;
            // The legend column starts two radii in from the right edge. Each slice starts where
            // the previous one ended, including its 0.3-degree overlap.
            arc.textX = getWidth() - radius * 2;
            startAngle += arc.sweepAngle;
            // Must run after startAngle and sweepAngle are set, since both helpers work from the
            // slice's mid angle.
            computeArcPosition(arc);
            assignQuadrant(arc);
            arc.text = NutritionalData.formatData(pair.second) + unit;
            details.add(arc);
        }
        float startDesY = dpToPx(50);
        // Legend rows stack from the last entry upward. With four entries the last sits at 50dp
        // and the first at 50 + 3 * 28 = 134dp, so the first entry is lowest.
        for (int i = details.size() - 1; i >= 0; i--) {
            details.get(i).textY = startDesY;
            startDesY += dY;
        }
        return details;
    }

    private void computeArcPosition(ArcDetail arc) {
        // Works from the slice's mid angle. Because the y axis points down, angles between 0 and
        // 180 land below the center.
        float inter = arc.startAngle + arc.sweepAngle / 2;
        // tan(inter) = (y - centerY) / (x - centerX), (x - centerX)^2 + (y - centerY)^2 = radius^2
        // => |x - centerX| = radius / sqrt(tan(inter)^2 + 1)
        double tanAlpha = Math.tan(Math.toRadians(inter));
        float sqrtResult = (float) Math.sqrt((radius * radius / (tanAlpha * tanAlpha + 1)));
        float x1 = centerX - sqrtResult;
        float x2 = centerX + sqrtResult;
        arc.dotX = x1;
        // Cosine is negative between 90 and 270 degrees, so the left root x1 stays there;
        // otherwise the right root x2 is used.
        if (inter >= 90 && inter <= 270) {
        } else {
            arc.dotX = x2;
        }
        // Within a degree of 90 or 270 the tangent grows huge, so y is set straight to the bottom
        // or top of the ring instead. Example elsewhere: mid angle 45, radius 100 and center (200,
        // 150) give x = 270.7 and y = 70.7 + 150 = 220.7, down and to the right.
        if (Math.abs(inter - 90) < 1) {
            arc.dotY = centerY + radius;
        } else if (Math.abs(inter - 270) < 1) {
            arc.dotY = centerY - radius;
        } else {
            arc.dotY = (float) ((arc.dotX - centerX) * tanAlpha + centerY);
        }
    }

    /**
     * Sorts the mid angle into twelve label slots: 15-degree slots 0 to 2 and 9 to 11 near three
     * o'clock, and 45-degree slots elsewhere. Example: 100 degrees gives slot 4. An angle at or
     * above 360 matches no branch, so quadrant keeps its default 0.
     */
    private void assignQuadrant(ArcDetail arc) {
        float alpha = arc.startAngle + arc.sweepAngle / 2;
        if (alpha >= 0 && alpha < 15) {
            arc.quadrant = 0;
        } else if (alpha >= 15 && alpha < 30) {
            arc.quadrant = 1;
        } else if (alpha >= 30 && alpha < 45) {
            arc.quadrant = 2;
        } else if (alpha >= 45 && alpha < 90) {
            arc.quadrant = 3;
        } else if (alpha >= 90 && alpha < 135) {
            arc.quadrant = 4;
        } else if (alpha >= 135 && alpha < 180) {
            arc.quadrant = 5;
        } else if (alpha >= 180 && alpha < 225) {
            arc.quadrant = 6;
        } else if (alpha >= 225 && alpha < 270) {
            arc.quadrant = 7;
        } else if (alpha >= 270 && alpha < 315) {
            arc.quadrant = 8;
        } else if (alpha >= 315 && alpha < 330) {
            arc.quadrant = 9;
        } else if (alpha >= 330 && alpha < 345) {
            arc.quadrant = 10;
        } else if (alpha >= 345 && alpha < 360) {
            arc.quadrant = 11;
        }
    }

    /**
     * The other entry from fillDetails carries the folded weights, so the slices still cover the
     * whole input.
     */
    private void computeTotal() {
        totalWeight = 0;
        for (Pair<String, Integer> pair : details) {
            totalWeight += pair.second;
        }
    }

    /**
     * Called only with more than four entries. Example: sorted weights 50, 30, 20, 10, 5, 2 keep
     * 50, 30 and 20 and add other = 17.
     */
    private void fillDetails(List<Pair<String, Integer>> detail) {
        int otherWeight = 0;
        for (int i = 0; i < detail.size(); i++) {
            if (i < 3) {
                // fill three items
                this.details.add(detail.get(i));
            } else {
                otherWeight += detail.get(i).second;
            }
        }
        // fill other
        this.details.add(new Pair<>(getResources().getString(R.string.other), otherWeight));
    }

    /**
     * The initialized flag limits this setup to one run per instance.
     */
    private void initPaints() {
        if (!initialized) {
            initialized = true;
            arcPaint.setStyle(Paint.Style.STROKE);
            // The stroke width sets the ring thickness. The stroke is centered on the radius, so
            // half of it falls outside the circle.
            arcPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 14));
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(0xffffffff);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(DensityUtil.sp2px(getContext(), 8));
            textPaint.setColor(0xff908e8e);
            dotDrawable = getResources().getDrawable(R.drawable.dot);
            dotStates = new SparseArray<>();
            initDotStates();
            linePaint.setStrokeWidth(1);
            linePaint.setColor(0xffdbd6d6);
            linePaint.setStyle(Paint.Style.STROKE);
        }
    }

    private void initDotStates() {
        for (int i = 0; i <= 11; i++) {
            dotStates.put(i, false);
        }
    }

    private int dpToPx(int dp) {
        return DensityUtil.dip2px(getContext(), dp);
    }

    /**
     * Right-side anchors use LEFT alignment so text runs away from the ring, and left-side anchors
     * use RIGHT. Slots 0 to 2 step up 10dp from half a radius below center, 9 to 11 step down 10dp
     * from half a radius above, and 3, 4, 7 and 8 sit 10dp beyond the bottom or top of the ring.
     */
    private void initLabelPoints() {
        if (labelPoints == null) {
            labelPoints = new SparseArray<>();
            labelAligns = new SparseArray<>();
            Point p = new Point(centerX + radius + dpToPx(15), centerY + radius / 2);
            labelPoints.put(0, p);
            labelAligns.put(0, Paint.Align.LEFT);
            Point p1 = new Point(centerX + radius + dpToPx(15), centerY + radius / 2 - dpToPx(10));
            labelPoints.put(1, p1);
            labelAligns.put(1, Paint.Align.LEFT);
            Point p2 = new Point(centerX + radius + dpToPx(15), centerY + radius / 2 - dpToPx(10) * 2);
            labelPoints.put(2, p2);
            labelAligns.put(2, Paint.Align.LEFT);

            Point p3 = new Point(centerX + radius + dpToPx(5), centerY + radius + dpToPx(10));
            labelPoints.put(3, p3);
            labelAligns.put(3, Paint.Align.LEFT);

            Point p4 = new Point(centerX - radius - dpToPx(5), centerY + radius + dpToPx(10));
            labelPoints.put(4, p4);
            labelAligns.put(4, Paint.Align.RIGHT);

            Point p5 = new Point(centerX - radius - dpToPx(15), centerY + radius / 2);
            labelPoints.put(5, p5);
            labelAligns.put(5, Paint.Align.RIGHT);

            Point p6 = new Point(centerX - radius - dpToPx(15), centerY - radius / 2);
            labelPoints.put(6, p6);
            labelAligns.put(6, Paint.Align.RIGHT);

            Point p7 = new Point(centerX - radius - dpToPx(5), centerY - radius - dpToPx(10));
            labelPoints.put(7, p7);
            labelAligns.put(7, Paint.Align.RIGHT);

            Point p8 = new Point(centerX + radius + dpToPx(5), centerY - radius - dpToPx(10));
            labelPoints.put(8, p8);
            labelAligns.put(8, Paint.Align.LEFT);

            Point p9 = new Point(centerX + radius + dpToPx(15), centerY - radius / 2);
            labelPoints.put(9, p9);
            labelAligns.put(9, Paint.Align.LEFT);

            Point p10 = new Point(centerX + radius + dpToPx(15), centerY - radius / 2 + dpToPx(10));
            labelPoints.put(10, p10);
            labelAligns.put(10, Paint.Align.LEFT);

            Point p11 = new Point(centerX + radius + dpToPx(15), centerY - radius / 2 + dpToPx(10) * 2);
            labelPoints.put(11, p11);
            labelAligns.put(11, Paint.Align.LEFT);
        }
    }

    /**
     * Per-slice layout filled in by buildArcDetails: angles in degrees, the dot position on the
     * ring, the legend row position, the label slot index, and the formatted value text with its
     * unit.
     */
    class ArcDetail {
        public float startAngle;
        public float sweepAngle;
        public float dotX;
        public float dotY;
        public float textX;
        public float textY;
        public int quadrant;
        public String text;
    }

    /**
     * Public entry to the heaviest-first weight order of compareDescending.
     */
    public static int compareByWeight(final Pair pair, Pair t1) {
        return compareDescending(pair, t1);
    }
}
