/*
 * UpdaterBase.OnUpdateFinished for one ConfirmOrderActivity. Its only job is to relay the success
 * flag, message and result object to ConfirmOrderActivity.forwardFillOrderResult; instances come
 * from create alone.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.cv.ConfirmOrderActivity;

public final class ConfirmOrderSubmitListener implements UpdaterBase.OnUpdateFinished {
    private final ConfirmOrderActivity activity;

    private ConfirmOrderSubmitListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    public static UpdaterBase.OnUpdateFinished create(ConfirmOrderActivity activity) {
        return new ConfirmOrderSubmitListener(activity);
    }

    @Override
    public void onUpdateFinished(boolean success, String message, Object result) {
        ConfirmOrderActivity.forwardFillOrderResult(this.activity, success, message, result);
    }
}
