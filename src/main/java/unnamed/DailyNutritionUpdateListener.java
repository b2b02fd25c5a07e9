/*
 * An update-finished callback that holds one DailyNutritionActivity. It passes each completion's
 * boolean, string and result unchanged, together with that activity, to
 * DailyNutritionActivity.bridgeLoadResult, which does all the interpretation.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.DailyNutritionActivity;

public final class DailyNutritionUpdateListener implements UpdaterBase.OnUpdateFinished {
	private final DailyNutritionActivity activity;

	private DailyNutritionUpdateListener(DailyNutritionActivity activity) {
		this.activity = activity;
	}

	public static UpdaterBase.OnUpdateFinished create(DailyNutritionActivity activity) {
		return new DailyNutritionUpdateListener(activity);
	}

	@Override
	public void onUpdateFinished(boolean first, String second, Object third) {
		DailyNutritionActivity.bridgeLoadResult(activity, first, second, third);
	}
}
