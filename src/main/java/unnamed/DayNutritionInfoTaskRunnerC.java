/*
 * Holds one GetDayNutritionInfoTask; running it calls GetDayNutritionInfoTask.startRecommendQuery
 * on that task, so the query starts only when the runnable executes.
 */
package unnamed;

import qcl.com.cafeteria.task.GetDayNutritionInfoTask;

public final class DayNutritionInfoTaskRunnerC implements Runnable {
	private final GetDayNutritionInfoTask task;

	private DayNutritionInfoTaskRunnerC(GetDayNutritionInfoTask task) {
		this.task = task;
	}

	public static Runnable create(GetDayNutritionInfoTask task) {
		return new DayNutritionInfoTaskRunnerC(task);
	}

	@Override public void run() {
		GetDayNutritionInfoTask.startRecommendQuery(task);
	}
}
