/*
 * Orders ApiPeriod values by delegating to MealCanteenActivity.comparePeriods, through one shared,
 * stateless Comparator.
 */
package unnamed;

import java.util.Comparator;

import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.ui.activity.MealCanteenActivity;

public final class MealCanteenPeriodComparator implements Comparator {
    private static final MealCanteenPeriodComparator instance = new MealCanteenPeriodComparator();

    private MealCanteenPeriodComparator() {
    }

    public static Comparator create() {
        return instance;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // Being a raw Comparator, a non-ApiPeriod element shows up only here, as
        // ClassCastException when compared.
        return MealCanteenActivity.comparePeriods((ApiPeriod) obj, (ApiPeriod) obj2);
    }
}
