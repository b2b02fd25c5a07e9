/*
 * Forwards an updater's boolean, string and object completion arguments, with the captured
 * activity first, to PayActivity.onPayFinishedFrom.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.PayActivity;

public final class PayUpdateFinished implements UpdaterBase.OnUpdateFinished {
    private final PayActivity activity;

    private PayUpdateFinished(PayActivity payActivity) {
        this.activity = payActivity;
    }

    public static UpdaterBase.OnUpdateFinished create(PayActivity payActivity) {
        return new PayUpdateFinished(payActivity);
    }

    @Override
    public void onUpdateFinished(boolean z, String str, Object obj) {
        // Arguments pass through unchanged and in their original order.
        PayActivity.onPayFinishedFrom(this.activity, z, str, obj);
    }
}
