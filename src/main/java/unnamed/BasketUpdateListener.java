/*
 * UpdaterBase completion callback bound to one BasketActivity. It forwards the success flag,
 * message and result object untouched to BasketActivity.invokeHideProgress, with no filtering or
 * interpretation of the outcome here.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.cv.BasketActivity;

public final class BasketUpdateListener implements UpdaterBase.OnUpdateFinished {
    private final BasketActivity activity;

    private BasketUpdateListener(BasketActivity activity) {
        this.activity = activity;
    }

    public static UpdaterBase.OnUpdateFinished create(BasketActivity activity) {
        return new BasketUpdateListener(activity);
    }

    @Override
    public void onUpdateFinished(boolean success, String message, Object result) {
        BasketActivity.invokeHideProgress(this.activity, success, message, result);
    }
}
