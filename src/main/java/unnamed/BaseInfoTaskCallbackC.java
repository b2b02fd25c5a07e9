package unnamed;

import qcl.com.cafeteria.task.BaseInfoTask;
import qcl.com.cafeteria.task.UpdaterBase;

/**
 * Forwards the update-finished callback to BaseInfoTask's banner handler, keeping the task it was
 * created for.
 */
public final class BaseInfoTaskCallbackC implements UpdaterBase.OnUpdateFinished {
	private final BaseInfoTask task;

	private BaseInfoTaskCallbackC(BaseInfoTask task) {
		this.task = task;
	}

	public static UpdaterBase.OnUpdateFinished create(BaseInfoTask task) {
		return new BaseInfoTaskCallbackC(task);
	}

	@Override public void onUpdateFinished(boolean flag, String msg, Object data) {
		BaseInfoTask.onBannerDoneFrom(task, flag, msg, data);
	}
}
