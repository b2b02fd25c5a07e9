package unnamed;

import qcl.com.cafeteria.task.BaseInfoTask;
import qcl.com.cafeteria.task.UpdaterBase;

/**
 * Forwards the update-finished callback to BaseInfoTask's periods handler, keeping the task it was
 * created for.
 */
public final class BaseInfoTaskCallbackD implements UpdaterBase.OnUpdateFinished {
	private final BaseInfoTask task;

	private BaseInfoTaskCallbackD(BaseInfoTask task) {
		this.task = task;
	}

	public static UpdaterBase.OnUpdateFinished create(BaseInfoTask task) {
		return new BaseInfoTaskCallbackD(task);
	}

	@Override public void onUpdateFinished(boolean flag, String msg, Object data) {
		BaseInfoTask.onPeriodsDoneFrom(task, flag, msg, data);
	}
}
