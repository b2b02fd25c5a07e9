/*
 * When run, calls BaseInfoTask.runUpdate with the task captured by create, so the update can be
 * posted for later execution.
 */
package unnamed;

import qcl.com.cafeteria.task.BaseInfoTask;

public final class BaseInfoTaskRunner implements Runnable {
	private final BaseInfoTask task;

	private BaseInfoTaskRunner(BaseInfoTask task) {
		this.task = task;
	}

	public static Runnable create(BaseInfoTask task) {
		return new BaseInfoTaskRunner(task);
	}

	@Override public void run() {
		BaseInfoTask.runUpdate(task);
	}
}
