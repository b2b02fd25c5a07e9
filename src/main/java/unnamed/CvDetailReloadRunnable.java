/*
 * Runnable holding a CvDetailActivity. When run, it calls CvDetailActivity.invokeRefreshDetail on
 * that activity, and it takes no other input.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.cv.CvDetailActivity;

public final class CvDetailReloadRunnable implements Runnable {
    private final CvDetailActivity activity;

    private CvDetailReloadRunnable(CvDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CvDetailActivity activity) {
        return new CvDetailReloadRunnable(activity);
    }

    @Override
    public void run() {
        CvDetailActivity.invokeRefreshDetail(this.activity);
    }
}
