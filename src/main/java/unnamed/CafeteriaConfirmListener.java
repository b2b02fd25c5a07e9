/*
 * A dialog confirm listener that calls CafeteriaActivityNutritionClick.editPersonalInfoFrom with
 * the activity given to create. The private constructor makes create the only way to build one,
 * and the listener keeps the activity for as long as it lives.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.CafeteriaActivityNutritionClick;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

public final class CafeteriaConfirmListener implements ModelDialog.OnConfirmListener {
	private final CafeteriaActivityNutritionClick activity;

	private CafeteriaConfirmListener(CafeteriaActivityNutritionClick activity) {
		this.activity = activity;
	}

	public static ModelDialog.OnConfirmListener create(CafeteriaActivityNutritionClick activity) {
		return new CafeteriaConfirmListener(activity);
	}

	@Override
	public void onConfirm() {
		CafeteriaActivityNutritionClick.editPersonalInfoFrom(activity);
	}
}
