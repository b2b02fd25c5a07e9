/*
 * Forwards a boolean result, with the activity captured at creation, to
 * OrderDetailActivity.dispatchPrimaryActionDone.
 */
package unnamed;

import qcl.com.cafeteria.ui.OnResult;
import qcl.com.cafeteria.ui.activity.OrderDetailActivity;

public final class OrderDetailResultCallback implements OnResult {
    private final OrderDetailActivity activity;

    private OrderDetailResultCallback(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    public static OnResult create(OrderDetailActivity orderDetailActivity) {
        return new OrderDetailResultCallback(orderDetailActivity);
    }

    @Override
    public void onResult(boolean z) {
        // The boolean is passed unchanged; this class makes no decision on it.
        OrderDetailActivity.dispatchPrimaryActionDone(this.activity, z);
    }
}
