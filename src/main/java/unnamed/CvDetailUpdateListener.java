/*
 * UpdaterBase completion callback for one CvDetailActivity. It relays the success flag, message
 * and result unchanged to CvDetailActivity.invokeBindDetail, which receives the update's outcome
 * exactly as reported.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.cv.CvDetailActivity;

public final class CvDetailUpdateListener implements UpdaterBase.OnUpdateFinished {
    private final CvDetailActivity activity;

    private CvDetailUpdateListener(CvDetailActivity activity) {
        this.activity = activity;
    }

    public static UpdaterBase.OnUpdateFinished create(CvDetailActivity activity) {
        return new CvDetailUpdateListener(activity);
    }

    @Override
    public void onUpdateFinished(boolean success, String message, Object result) {
        CvDetailActivity.invokeBindDetail(this.activity, success, message, result);
    }
}
