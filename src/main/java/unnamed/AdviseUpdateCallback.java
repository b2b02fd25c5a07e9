/*
 * Hands an UpdaterBase completion to AdviseActivity.onFeedbackResultFor, leaving its flag, message
 * and data untouched and adding the activity that was captured when create was called.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.AdviseActivity;

public final class AdviseUpdateCallback implements UpdaterBase.OnUpdateFinished {
	private final AdviseActivity activity;

	private AdviseUpdateCallback(AdviseActivity activity) {
		this.activity = activity;
	}

	public static UpdaterBase.OnUpdateFinished create(AdviseActivity activity) {
		return new AdviseUpdateCallback(activity);
	}

	@Override public void onUpdateFinished(boolean flag, String msg, Object data) {
		AdviseActivity.onFeedbackResultFor(activity, flag, msg, data);
	}
}
