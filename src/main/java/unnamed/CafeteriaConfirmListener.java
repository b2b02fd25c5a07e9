package unnamed;

import qcl.com.cafeteria.ui.activity.CafeteriaActivity$5;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

/**
 * Calls the personal-info edit on the held instance when the dialog is confirmed.
 */
public final class CafeteriaConfirmListener implements ModelDialog.OnConfirmListener {
	private final CafeteriaActivity$5 activity;

	private CafeteriaConfirmListener(CafeteriaActivity$5 activity) {
		this.activity = activity;
	}

	public static ModelDialog.OnConfirmListener create(CafeteriaActivity$5 activity) {
		return new CafeteriaConfirmListener(activity);
	}

	@Override
	public void onConfirm() {
		CafeteriaActivity$5.editPersonalInfoFrom(activity);
	}
}
