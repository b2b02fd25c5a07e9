/*
 * Stand-in for the swipebacklayout library, which no registry here serves: what an activity
 * with swipe-back offers, as CvDetailActivity implements it.
 */
package me.imid.swipebacklayout.lib.app;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public interface SwipeBackActivityBase {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
