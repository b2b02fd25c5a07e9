/*
 * Binds a ConfirmOrderActivity to an UpdaterBase completion. The finished update's success flag,
 * message and result are passed unaltered to ConfirmOrderActivity.forwardCommitResult, so that
 * method sees the outcome just as the updater reported it.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.cv.ConfirmOrderActivity;

public final class ConfirmOrderUpdateListener implements UpdaterBase.OnUpdateFinished {
    private final ConfirmOrderActivity activity;

    private ConfirmOrderUpdateListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    public static UpdaterBase.OnUpdateFinished create(ConfirmOrderActivity activity) {
        return new ConfirmOrderUpdateListener(activity);
    }

    @Override
    public void onUpdateFinished(boolean success, String message, Object result) {
        ConfirmOrderActivity.forwardCommitResult(this.activity, success, message, result);
    }
}
