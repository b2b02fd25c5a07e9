/*
 * Forwards an updater's boolean, string and object completion arguments, with the activity
 * captured at creation, to OrderMarkActivity.dispatchCommitCallback.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.OrderMarkActivity;

public final class OrderMarkUpdateFinished implements UpdaterBase.OnUpdateFinished {
    private final OrderMarkActivity activity;

    private OrderMarkUpdateFinished(OrderMarkActivity orderMarkActivity) {
        this.activity = orderMarkActivity;
    }

    public static UpdaterBase.OnUpdateFinished create(OrderMarkActivity orderMarkActivity) {
        return new OrderMarkUpdateFinished(orderMarkActivity);
    }

    @Override
    public void onUpdateFinished(boolean z, String str, Object obj) {
        // Unlike OrderMarkRunnable, nothing is stored: arguments are forwarded at the moment the
        // updater reports.
        OrderMarkActivity.dispatchCommitCallback(this.activity, z, str, obj);
    }
}
