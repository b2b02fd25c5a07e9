/*
 * Completion callback bound to a ConfirmOrderActivity. When UpdaterBase finishes, the success
 * flag, message and result pass straight through to ConfirmOrderActivity.forwardHallResult, and
 * nothing is checked or changed on the way.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.cv.ConfirmOrderActivity;

public final class ConfirmOrderSaveListener implements UpdaterBase.OnUpdateFinished {
    private final ConfirmOrderActivity activity;

    private ConfirmOrderSaveListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    public static UpdaterBase.OnUpdateFinished create(ConfirmOrderActivity activity) {
        return new ConfirmOrderSaveListener(activity);
    }

    @Override
    public void onUpdateFinished(boolean success, String message, Object result) {
        ConfirmOrderActivity.forwardHallResult(this.activity, success, message, result);
    }
}
