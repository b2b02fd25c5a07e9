/*
 * Hands the clicked view and the captured OrderDetailActivity to
 * OrderDetailActivity.dispatchPrimaryButtonClick.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.OrderDetailActivity;

public final class OrderDetailClickListener implements View.OnClickListener {
    private final OrderDetailActivity activity;

    private OrderDetailClickListener(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    public static View.OnClickListener create(OrderDetailActivity orderDetailActivity) {
        return new OrderDetailClickListener(orderDetailActivity);
    }

    @Override
    public void onClick(View view) {
        // The secondary button path uses OrderDetailSecondClickListener, which differs only in the
        // target method.
        OrderDetailActivity.dispatchPrimaryButtonClick(this.activity, view);
    }
}
