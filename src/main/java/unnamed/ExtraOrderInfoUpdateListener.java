/*
 * An update-finished callback that holds one ExtraOrderInfoActivity. It passes each completion's
 * boolean, string and result unchanged, together with that activity, to
 * ExtraOrderInfoActivity.dispatchCommitResult, which does all the interpretation.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.ExtraOrderInfoActivity;

public final class ExtraOrderInfoUpdateListener implements UpdaterBase.OnUpdateFinished {
	private final ExtraOrderInfoActivity activity;

	private ExtraOrderInfoUpdateListener(ExtraOrderInfoActivity activity) {
		this.activity = activity;
	}

	public static UpdaterBase.OnUpdateFinished create(ExtraOrderInfoActivity activity) {
		return new ExtraOrderInfoUpdateListener(activity);
	}

	@Override
	public void onUpdateFinished(boolean first, String second, Object third) {
		ExtraOrderInfoActivity.dispatchCommitResult(activity, first, second, third);
	}
}
