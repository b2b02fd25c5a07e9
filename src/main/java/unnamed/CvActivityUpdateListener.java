/*
 * UpdaterBase completion callback for one CvActivityActivity. The success flag, message and result
 * object are forwarded untouched to CvActivityActivity.invokePromotionLoaded, and no outcome is
 * handled here.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.cv.CvActivityActivity;

public final class CvActivityUpdateListener implements UpdaterBase.OnUpdateFinished {
    private final CvActivityActivity activity;

    private CvActivityUpdateListener(CvActivityActivity activity) {
        this.activity = activity;
    }

    public static UpdaterBase.OnUpdateFinished create(CvActivityActivity activity) {
        return new CvActivityUpdateListener(activity);
    }

    @Override
    public void onUpdateFinished(boolean success, String message, Object result) {
        CvActivityActivity.invokePromotionLoaded(this.activity, success, message, result);
    }
}
