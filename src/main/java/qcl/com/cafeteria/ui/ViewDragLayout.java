package qcl.com.cafeteria.ui;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * FrameLayout whose children smaller than itself (the float ball) can be dragged anywhere inside
 * it; a tap on such a child that does not move it goes to the listener set by setOnChildClick.
 */
public class ViewDragLayout extends FrameLayout {
    private ViewDragHelper dragHelper;
    private OnClickListener onChildClick;
    /** Where each dragged child was left, kept across layout passes. */
    private Map<View, int[]> positions = new HashMap<>();
    private View touchedChild;
    private float downX;
    private float downY;
    private int touchSlop;

    public ViewDragLayout(Context context) {
        this(context, null);
    }

    public ViewDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setOnChildClick(OnClickListener onChildClick) {
        this.onChildClick = onChildClick;
    }

    private boolean isDraggable(View child) {
        return child != null && child.getVisibility() == VISIBLE
                && (child.getWidth() < getWidth() || child.getHeight() < getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A press on a draggable child is taken here, so that a tap reaches onChildClick.
        return dragHelper.shouldInterceptTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && isDraggable(dragHelper.findTopChildUnder((int) ev.getX(), (int) ev.getY()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touchedChild = dragHelper.findTopChildUnder((int) downX, (int) downY);
                if (!isDraggable(touchedChild)) {
                    touchedChild = null;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchedChild != null && onChildClick != null
                        && Math.abs(event.getX() - downX) < touchSlop
                        && Math.abs(event.getY() - downY) < touchSlop) {
                    onChildClick.onClick(touchedChild);
                }
                touchedChild = null;
                break;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (Map.Entry<View, int[]> entry : positions.entrySet()) {
            View child = entry.getKey();
            if (child.getParent() == this) {
                child.offsetLeftAndRight(entry.getValue()[0] - child.getLeft());
                child.offsetTopAndBottom(entry.getValue()[1] - child.getTop());
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return isDraggable(child);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth() - child.getWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight() - child.getHeight();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int max = getWidth() - getPaddingRight() - child.getWidth();
            return Math.max(getPaddingLeft(), Math.min(left, max));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int max = getHeight() - getPaddingBottom() - child.getHeight();
            return Math.max(getPaddingTop(), Math.min(top, max));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            positions.put(releasedChild, new int[]{releasedChild.getLeft(), releasedChild.getTop()});
        }
    }
}
