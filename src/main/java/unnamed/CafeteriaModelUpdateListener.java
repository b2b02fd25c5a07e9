/*
 * An update-finished callback that keeps an activity and a SingleLineMultiTextModel from creation
 * and forwards every completion to CafeteriaActivity.onBalanceResultFrom.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.ViewModel.SingleLineMultiTextModel;
import qcl.com.cafeteria.ui.activity.CafeteriaActivity;

public final class CafeteriaModelUpdateListener implements UpdaterBase.OnUpdateFinished {
	private final CafeteriaActivity activity;
	private final SingleLineMultiTextModel model;

	private CafeteriaModelUpdateListener(CafeteriaActivity activity, SingleLineMultiTextModel model) {
		this.activity = activity;
		this.model = model;
	}

	public static UpdaterBase.OnUpdateFinished create(CafeteriaActivity activity, SingleLineMultiTextModel model) {
		return new CafeteriaModelUpdateListener(activity, model);
	}

	@Override
	public void onUpdateFinished(boolean first, String second, Object result) {
		CafeteriaActivity.onBalanceResultFrom(activity, model, first, second, result);
	}
}
