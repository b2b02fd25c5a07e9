/*
 * Forwards a boolean result, with the activity captured at creation, to
 * OrderDetailActivity.dispatchSecondaryActionDone.
 */
package unnamed;

import qcl.com.cafeteria.ui.OnResult;
import qcl.com.cafeteria.ui.activity.OrderDetailActivity;

public final class OrderDetailSecondResultCallback implements OnResult {
    private final OrderDetailActivity activity;

    private OrderDetailSecondResultCallback(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    public static OnResult create(OrderDetailActivity orderDetailActivity) {
        return new OrderDetailSecondResultCallback(orderDetailActivity);
    }

    @Override
    public void onResult(boolean z) {
        // Counterpart of OrderDetailResultCallback for the secondary path; the boolean passes
        // through unchanged.
        OrderDetailActivity.dispatchSecondaryActionDone(this.activity, z);
    }
}
