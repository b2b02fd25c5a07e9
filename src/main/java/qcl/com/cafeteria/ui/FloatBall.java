/*
 * Draws a round gauge that fills from the bottom like a liquid level, colored by whether progress
 * falls below, within or above two limits, with a caption and a percentage on top. setProgress
 * stores the value and requests a redraw. onDraw paints a translucent disc, then the filled
 * segment from computeArc, an overlay drawable and the two texts. Only the constructor that takes
 * an AttributeSet creates the paints and the overlay.
 */
package qcl.com.cafeteria.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.util.DensityUtil;

public class FloatBall extends View {
    private int lowColor;
    private int normalColor;
    private int highColor;
    private int progress = 0;
    private String caption;
    /**
     * Multiplier for the displayed percentage. With 2.0, progress 50 displays 100%.
     */
    private float ratio;
    private final int titleY = 23;
    private final int spacing = 10;
    private final int valueY = 35;
    private final int strokeDp = 12;
    private final int textColor = 0xffffffff;
    Paint progressPaint, textPaint;
    Drawable backgroundDrawable;
    Paint backgroundPaint;
    private double arcStart = 0, arcSweep = 0;
    /**
     * Thresholds are compared to the raw progress, not to the ratio-scaled value shown.
     */
    private int lowerLimit = 30, upperLimit = 70;

    public FloatBall(Context context) {
        super(context);
    }

    public FloatBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        lowColor = getResources().getColor(R.color.float_ball_lower_limit);
        normalColor = getResources().getColor(R.color.float_ball_normal_limit);
        highColor = getResources().getColor(R.color.float_ball_upper_limit);
        caption = getResources().getString(R.string.calories);
        ratio = 2.0f;
        // init progressPaint
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
        backgroundDrawable = getResources().getDrawable(R.drawable.float_bg);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(0x33020202);
    }

    public void setLimit(int lower, int upper) {
        upperLimit = upper;
        lowerLimit = lower;
    }

    public float getRadio() {
        return ratio;
    }

    public void setProgress(int progress) {
        // Negative values become 0. Values above 100 are kept and only capped when the level is
        // drawn.
        this.progress = progress < 0 ? 0 : progress;
        this.invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF();
        rectF.set(0f, 0f, getWidth(), getHeight());
        canvas.drawOval(rectF, backgroundPaint);
        computeArc(getProgress() > 100 ? 100 : getProgress() );
        // Both limits count as normal: with the defaults, progress 30 and 70 both use normalColor.
        if (getProgress() < lowerLimit) {
            progressPaint.setColor(lowColor);
        } else if (getProgress() > upperLimit) {
            progressPaint.setColor(highColor);
        } else {
            progressPaint.setColor(normalColor);
        }
        // useCenter is false and the paint fills, so the arc closes with a straight chord that
        // forms a flat liquid surface.
        canvas.drawArc(rectF, (float) arcStart, (float) arcSweep, false, progressPaint);
        backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
        backgroundDrawable.draw(canvas);
        textPaint.setTextSize(DensityUtil.sp2px(getContext(), 10));
        canvas.drawText(caption, getWidth() / 2, dpToPx(titleY), textPaint);
        textPaint.setTextSize(DensityUtil.sp2px(getContext(), 12));
        canvas.drawText((int) (ratio * getProgress()) + "%", getWidth() / 2, dpToPx(valueY), textPaint);
    }

    /**
     * Maps progress 0 to 100 onto a segment whose height is that percent of the diameter. Example:
     * 25 gives asin(0.5) = 30, so the arc runs from 30 to 150 degrees and its chord lies half a
     * radius below center. 75 gives start 330 and sweep 240, and 100 gives a full circle.
     */
    private void computeArc(double progress) {
        if (progress <= 50) {
            double alpha = Math.toDegrees(Math.asin((50 - progress) / 50));
            arcStart = alpha;
            arcSweep = 180 - alpha * 2;
        } else {
            double alpha = Math.toDegrees(Math.asin((progress - 50) / 50));
            arcStart = 360 - alpha;
            arcSweep = alpha * 2 + 180;
        }
    }

    private int dpToPx(int dp) {
        return DensityUtil.dip2px(getContext(), dp);
    }
}
