/*
 * An update-finished callback that passes each completion's boolean, string and result unchanged,
 * together with the ConfirmActivity given to create, to ConfirmActivity.dispatchBindResult.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.ConfirmActivity;

public final class ConfirmUpdateListener implements UpdaterBase.OnUpdateFinished {
	private final ConfirmActivity activity;

	private ConfirmUpdateListener(ConfirmActivity activity) {
		this.activity = activity;
	}

	public static UpdaterBase.OnUpdateFinished create(ConfirmActivity activity) {
		return new ConfirmUpdateListener(activity);
	}

	@Override
	public void onUpdateFinished(boolean first, String second, Object third) {
		ConfirmActivity.dispatchBindResult(activity, first, second, third);
	}
}
