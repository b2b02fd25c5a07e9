/*
 * Runnable holding a BasketActivity. Running it calls BasketActivity.invokeRebuildList on that
 * activity, so the rebuild can be posted or scheduled anywhere a Runnable is accepted.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.cv.BasketActivity;

public final class BasketReloadRunnable implements Runnable {
    private final BasketActivity activity;

    private BasketReloadRunnable(BasketActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(BasketActivity activity) {
        return new BasketReloadRunnable(activity);
    }

    @Override
    public void run() {
        BasketActivity.invokeRebuildList(this.activity);
    }
}
