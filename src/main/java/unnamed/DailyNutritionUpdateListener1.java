/*
 * An update-finished callback bound to the DailyNutritionActivityPlanClick given to create. It
 * passes each completion's boolean, string and result unchanged to
 * DailyNutritionActivityPlanClick.applyUpdateResult, so all handling of the outcome happens there.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.DailyNutritionActivityPlanClick;

public final class DailyNutritionUpdateListener1 implements UpdaterBase.OnUpdateFinished {
	private final DailyNutritionActivityPlanClick activity;

	private DailyNutritionUpdateListener1(DailyNutritionActivityPlanClick activity) {
		this.activity = activity;
	}

	public static UpdaterBase.OnUpdateFinished create(DailyNutritionActivityPlanClick activity) {
		return new DailyNutritionUpdateListener1(activity);
	}

	@Override
	public void onUpdateFinished(boolean first, String second, Object third) {
		DailyNutritionActivityPlanClick.applyUpdateResult(activity, first, second, third);
	}
}
