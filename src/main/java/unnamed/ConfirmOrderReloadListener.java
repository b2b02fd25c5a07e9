/*
 * UpdaterBase completion callback for one ConfirmOrderActivity. The success flag, message and
 * result are handed unchanged to ConfirmOrderActivity.forwardContactResult. A new instance is made
 * per activity through create, since the constructor is private.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.cv.ConfirmOrderActivity;

public final class ConfirmOrderReloadListener implements UpdaterBase.OnUpdateFinished {
    private final ConfirmOrderActivity activity;

    private ConfirmOrderReloadListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    public static UpdaterBase.OnUpdateFinished create(ConfirmOrderActivity activity) {
        return new ConfirmOrderReloadListener(activity);
    }

    @Override
    public void onUpdateFinished(boolean success, String message, Object result) {
        ConfirmOrderActivity.forwardContactResult(this.activity, success, message, result);
    }
}
