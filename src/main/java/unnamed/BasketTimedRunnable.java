/*
 * Runnable that captures two long amounts, an int count and a boolean when created. When run, it
 * passes them unchanged, with its BasketActivity, to BasketActivity.invokeShowTotals.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.cv.BasketActivity;

public final class BasketTimedRunnable implements Runnable {
    private final BasketActivity activity;
    /**
     * All four values are primitives copied at creation, so the call shows the figures as they
     * stood when the runnable was built, not when it runs.
     */
    private final long firstAmount;
    private final long secondAmount;
    private final int count;
    private final boolean flag;

    private BasketTimedRunnable(BasketActivity activity, long firstAmount, long secondAmount, int count, boolean flag) {
        this.activity = activity;
        this.firstAmount = firstAmount;
        this.secondAmount = secondAmount;
        this.count = count;
        this.flag = flag;
    }

    public static Runnable create(BasketActivity activity, long firstAmount, long secondAmount, int count, boolean flag) {
        return new BasketTimedRunnable(activity, firstAmount, secondAmount, count, flag);
    }

    @Override
    public void run() {
        BasketActivity.invokeShowTotals(this.activity, this.firstAmount, this.secondAmount, this.count, this.flag);
    }
}
