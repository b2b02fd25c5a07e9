package unnamed;

import qcl.com.cafeteria.task.BaseInfoTask;
import qcl.com.cafeteria.task.UpdaterBase;

/**
 * Forwards the update-finished callback to BaseInfoTask's orders handler, keeping the task it was
 * created for.
 */
public final class BaseInfoTaskCallbackE implements UpdaterBase.OnUpdateFinished {
	private final BaseInfoTask task;

	private BaseInfoTaskCallbackE(BaseInfoTask task) {
		this.task = task;
	}

	public static UpdaterBase.OnUpdateFinished create(BaseInfoTask task) {
		return new BaseInfoTaskCallbackE(task);
	}

	@Override public void onUpdateFinished(boolean flag, String msg, Object data) {
		BaseInfoTask.onOrdersDoneFrom(task, flag, msg, data);
	}
}
