/*
 * Shared, stateless raw Comparator whose order comes entirely from BasketActivity.compareActKeys.
 * Both arguments must be Long, or the casts throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import qcl.com.cafeteria.ui.activity.cv.BasketActivity;

public final class BasketLongComparator implements Comparator {
    private static final BasketLongComparator INSTANCE = new BasketLongComparator();

    private BasketLongComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object first, Object second) {
        return BasketActivity.compareActKeys((Long) first, (Long) second);
    }
}
