/*
 * Runnable that stores a BasketActivity and an item id when created. When run, it asks
 * BasketActivity.invokeScrollToItem to scroll to that item.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.cv.BasketActivity;

public final class BasketLongRunnable implements Runnable {
    private final BasketActivity activity;
    /**
     * A primitive long, so the id is copied at creation and later changes to the caller's variable
     * don't reach it.
     */
    private final long itemId;

    private BasketLongRunnable(BasketActivity activity, long itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    public static Runnable create(BasketActivity activity, long itemId) {
        return new BasketLongRunnable(activity, itemId);
    }

    @Override
    public void run() {
        BasketActivity.invokeScrollToItem(this.activity, this.itemId);
    }
}
