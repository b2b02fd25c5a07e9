/*
 * Stand-in for the swipebacklayout library, which no registry here serves: keeps whether the
 * swipe-back gesture is on and finishes its activity on request. No gesture is tracked and
 * nothing slides; only the members the app calls.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    private boolean enableGesture = true;

    /** @param context the activity this layout finishes */
    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** Finishes the activity at once. */
    public void scrollToFinishActivity() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
