/*
 * An update-finished callback that holds one CafeteriaActivity. It passes each completion's
 * boolean, string and result unchanged, together with that activity, to
 * CafeteriaActivity.onCommitResultFrom, so all handling happens in the activity.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.CafeteriaActivity;

public final class CafeteriaUpdateListener implements UpdaterBase.OnUpdateFinished {
	private final CafeteriaActivity activity;

	private CafeteriaUpdateListener(CafeteriaActivity activity) {
		this.activity = activity;
	}

	public static UpdaterBase.OnUpdateFinished create(CafeteriaActivity activity) {
		return new CafeteriaUpdateListener(activity);
	}

	@Override
	public void onUpdateFinished(boolean first, String second, Object result) {
		CafeteriaActivity.onCommitResultFrom(activity, first, second, result);
	}
}
