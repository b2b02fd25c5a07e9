/*
 * Holds one GetDayNutritionInfoTask; running it calls GetDayNutritionInfoTask.startAbsorbedQuery
 * on that task, so the query starts only when the runnable executes.
 */
package unnamed;

import qcl.com.cafeteria.task.GetDayNutritionInfoTask;

public final class DayNutritionInfoTaskRunnerB implements Runnable {
	private final GetDayNutritionInfoTask task;

	private DayNutritionInfoTaskRunnerB(GetDayNutritionInfoTask task) {
		this.task = task;
	}

	public static Runnable create(GetDayNutritionInfoTask task) {
		return new DayNutritionInfoTaskRunnerB(task);
	}

	@Override public void run() {
		GetDayNutritionInfoTask.startAbsorbedQuery(task);
	}
}
