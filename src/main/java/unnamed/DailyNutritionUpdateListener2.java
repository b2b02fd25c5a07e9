package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.DailyNutritionActivity$2;

/**
 * Forwards the updater's finish callback with all three arguments to the held instance's
 * update-result handler.
 */
public final class DailyNutritionUpdateListener2 implements UpdaterBase.OnUpdateFinished {
	private final DailyNutritionActivity$2 activity;

	private DailyNutritionUpdateListener2(DailyNutritionActivity$2 activity) {
		this.activity = activity;
	}

	public static UpdaterBase.OnUpdateFinished create(DailyNutritionActivity$2 activity) {
		return new DailyNutritionUpdateListener2(activity);
	}

	@Override
	public void onUpdateFinished(boolean first, String second, Object third) {
		DailyNutritionActivity$2.applyUpdateResult(activity, first, second, third);
	}
}
