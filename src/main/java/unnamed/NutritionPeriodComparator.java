/*
 * A stateless raw Comparator shared as a single instance. It casts both arguments to
 * ApiNutritionPeriod and returns the result of DailyNutritionActivity.comparePeriods, so that
 * method alone defines the ordering.
 */
package unnamed;

import java.util.Comparator;

import qcl.com.cafeteria.api.data.ApiNutritionPeriod;
import qcl.com.cafeteria.ui.activity.DailyNutritionActivity;

public final class NutritionPeriodComparator implements Comparator {
	private static final NutritionPeriodComparator instance = new NutritionPeriodComparator();

	private NutritionPeriodComparator() {
	}

	public static Comparator getInstance() {
		return instance;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return DailyNutritionActivity.comparePeriods((ApiNutritionPeriod) lhs, (ApiNutritionPeriod) rhs);
	}
}
