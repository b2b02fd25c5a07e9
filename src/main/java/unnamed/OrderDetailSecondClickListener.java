/*
 * Hands the clicked view and the captured OrderDetailActivity to
 * OrderDetailActivity.dispatchSecondaryButtonClick.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.OrderDetailActivity;

public final class OrderDetailSecondClickListener implements View.OnClickListener {
    private final OrderDetailActivity activity;

    private OrderDetailSecondClickListener(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    public static View.OnClickListener create(OrderDetailActivity orderDetailActivity) {
        // A new listener per call, each bound to the activity given.
        return new OrderDetailSecondClickListener(orderDetailActivity);
    }

    @Override
    public void onClick(View view) {
        // The view argument is forwarded as received.
        OrderDetailActivity.dispatchSecondaryButtonClick(this.activity, view);
    }
}
