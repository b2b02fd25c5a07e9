package unnamed;

import qcl.com.cafeteria.task.BaseInfoTask;
import qcl.com.cafeteria.task.UpdaterBase;

/**
 * Forwards the update-finished callback to BaseInfoTask's currency handler, keeping the task it was
 * created for.
 */
public final class BaseInfoTaskCallbackF implements UpdaterBase.OnUpdateFinished {
	private final BaseInfoTask task;

	private BaseInfoTaskCallbackF(BaseInfoTask task) {
		this.task = task;
	}

	public static UpdaterBase.OnUpdateFinished create(BaseInfoTask task) {
		return new BaseInfoTaskCallbackF(task);
	}

	@Override public void onUpdateFinished(boolean flag, String msg, Object data) {
		BaseInfoTask.onCurrencyDoneFrom(task, flag, msg, data);
	}
}
