/*
 * Orders ApiPeriod values through MenuActivity.compareHalls, using one shared, stateless
 * Comparator.
 */
package unnamed;

import java.util.Comparator;

import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.ui.activity.MenuActivity;

public final class MenuPeriodComparator implements Comparator {
    /**
     * One instance serves every caller because comparisons keep no state.
     */
    private static final MenuPeriodComparator instance = new MenuPeriodComparator();

    private MenuPeriodComparator() {
    }

    public static Comparator create() {
        return instance;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // Non-ApiPeriod elements fail the casts.
        return MenuActivity.compareHalls((ApiPeriod) obj, (ApiPeriod) obj2);
    }
}
