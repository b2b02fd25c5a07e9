/*
 * Replays a stored boolean and string to OrderMarkActivity.dispatchMarkFinished for the captured
 * activity when run.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.OrderMarkActivity;

public final class OrderMarkRunnable implements Runnable {
    private final OrderMarkActivity activity;
    /**
     * Captured at creation, so run reports the values given to create even if it runs later.
     */
    private final boolean success;
    private final String message;

    private OrderMarkRunnable(OrderMarkActivity orderMarkActivity, boolean z, String str) {
        this.activity = orderMarkActivity;
        this.success = z;
        this.message = str;
    }

    public static Runnable create(OrderMarkActivity orderMarkActivity, boolean z, String str) {
        return new OrderMarkRunnable(orderMarkActivity, z, str);
    }

    @Override
    public void run() {
        OrderMarkActivity.dispatchMarkFinished(this.activity, this.success, this.message);
    }
}
