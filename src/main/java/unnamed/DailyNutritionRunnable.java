/*
 * A Runnable that calls DailyNutritionActivity.bridgeRefresh for the activity it was built with,
 * so that call can be scheduled as a task.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.DailyNutritionActivity;

public final class DailyNutritionRunnable implements Runnable {
	private final DailyNutritionActivity activity;

	private DailyNutritionRunnable(DailyNutritionActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(DailyNutritionActivity activity) {
		return new DailyNutritionRunnable(activity);
	}

	@Override
	public void run() {
		DailyNutritionActivity.bridgeRefresh(activity);
	}
}
