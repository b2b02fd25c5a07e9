/*
 * Runnable holding a CvDetailActivity. Running it calls CvDetailActivity.invokeUpdateCartCount for
 * that activity, and it carries no other state.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.cv.CvDetailActivity;

public final class CvDetailRefreshRunnable implements Runnable {
    private final CvDetailActivity activity;

    private CvDetailRefreshRunnable(CvDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CvDetailActivity activity) {
        return new CvDetailRefreshRunnable(activity);
    }

    @Override
    public void run() {
        CvDetailActivity.invokeUpdateCartCount(this.activity);
    }
}
