package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.DailyNutritionActivity$1;

/**
 * Forwards the updater's finish callback with all three arguments to the held instance's
 * update-result handler.
 */
public final class DailyNutritionUpdateListener1 implements UpdaterBase.OnUpdateFinished {
	private final DailyNutritionActivity$1 activity;

	private DailyNutritionUpdateListener1(DailyNutritionActivity$1 activity) {
		this.activity = activity;
	}

	public static UpdaterBase.OnUpdateFinished create(DailyNutritionActivity$1 activity) {
		return new DailyNutritionUpdateListener1(activity);
	}

	@Override
	public void onUpdateFinished(boolean first, String second, Object third) {
		DailyNutritionActivity$1.applyUpdateResult(activity, first, second, third);
	}
}
