/*
 * An update-finished callback that holds one ExtraOrderInfo2Activity. It passes each completion's
 * boolean, string and result unchanged, together with that activity, to
 * ExtraOrderInfo2Activity.bridgeCommitResult, which does all the interpretation.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.ExtraOrderInfo2Activity;

public final class ExtraOrderInfo2UpdateListener implements UpdaterBase.OnUpdateFinished {
	private final ExtraOrderInfo2Activity activity;

	private ExtraOrderInfo2UpdateListener(ExtraOrderInfo2Activity activity) {
		this.activity = activity;
	}

	public static UpdaterBase.OnUpdateFinished create(ExtraOrderInfo2Activity activity) {
		return new ExtraOrderInfo2UpdateListener(activity);
	}

	@Override
	public void onUpdateFinished(boolean first, String second, Object third) {
		ExtraOrderInfo2Activity.bridgeCommitResult(activity, first, second, third);
	}
}
