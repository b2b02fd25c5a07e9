/*
 * Runnable that keeps a CvActivityActivity and one ApiItemDetail from creation. When run, it calls
 * CvActivityActivity.invokeRefreshCounts with both, so the refresh can be deferred by posting this
 * runnable.
 */
package unnamed;

import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.ui.activity.cv.CvActivityActivity;

public final class CvActivityItemRunnable implements Runnable {
    private final CvActivityActivity activity;
    private final ApiItemDetail detail;

    private CvActivityItemRunnable(CvActivityActivity activity, ApiItemDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    public static Runnable create(CvActivityActivity activity, ApiItemDetail detail) {
        return new CvActivityItemRunnable(activity, detail);
    }

    @Override
    public void run() {
        CvActivityActivity.invokeRefreshCounts(this.activity, this.detail);
    }
}
