/*
 * Calls PayActivity.loadHallsPayInfoFrom on the activity captured at creation.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.PayActivity;

public final class PayRunnable implements Runnable {
    private final PayActivity activity;

    private PayRunnable(PayActivity payActivity) {
        this.activity = payActivity;
    }

    public static Runnable create(PayActivity payActivity) {
        return new PayRunnable(payActivity);
    }

    @Override
    public void run() {
        // Each run repeats the call with the same activity.
        PayActivity.loadHallsPayInfoFrom(this.activity);
    }
}
