/*
 * An update-finished callback bound to the DailyNutritionActivityBurnedClick given to create. It
 * passes each completion's boolean, string and result unchanged to
 * DailyNutritionActivityBurnedClick.applyUpdateResult, so all handling of the outcome happens
 * there.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.DailyNutritionActivityBurnedClick;

public final class DailyNutritionUpdateListener2 implements UpdaterBase.OnUpdateFinished {
	private final DailyNutritionActivityBurnedClick activity;

	private DailyNutritionUpdateListener2(DailyNutritionActivityBurnedClick activity) {
		this.activity = activity;
	}

	public static UpdaterBase.OnUpdateFinished create(DailyNutritionActivityBurnedClick activity) {
		return new DailyNutritionUpdateListener2(activity);
	}

	@Override
	public void onUpdateFinished(boolean first, String second, Object third) {
		DailyNutritionActivityBurnedClick.applyUpdateResult(activity, first, second, third);
	}
}
