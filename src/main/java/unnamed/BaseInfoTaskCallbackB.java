package unnamed;

import qcl.com.cafeteria.task.BaseInfoTask;
import qcl.com.cafeteria.task.UpdaterBase;

/**
 * Forwards the update-finished callback to BaseInfoTask's push-channels handler, keeping the task it was
 * created for.
 */
public final class BaseInfoTaskCallbackB implements UpdaterBase.OnUpdateFinished {
	private final BaseInfoTask task;

	private BaseInfoTaskCallbackB(BaseInfoTask task) {
		this.task = task;
	}

	public static UpdaterBase.OnUpdateFinished create(BaseInfoTask task) {
		return new BaseInfoTaskCallbackB(task);
	}

	@Override public void onUpdateFinished(boolean flag, String msg, Object data) {
		BaseInfoTask.subscribePushChannelsFrom(task, flag, msg, data);
	}
}
