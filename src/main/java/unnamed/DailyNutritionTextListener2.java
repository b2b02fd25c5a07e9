package unnamed;

import qcl.com.cafeteria.ui.activity.DailyNutritionActivity$2;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

/**
 * Applies the text entered in the popup to the held instance; a value that is not a String fails
 * the cast.
 */
public final class DailyNutritionTextListener2 implements EditTextFragment.OnResult {
	private final DailyNutritionActivity$2 activity;

	private DailyNutritionTextListener2(DailyNutritionActivity$2 activity) {
		this.activity = activity;
	}

	public static EditTextFragment.OnResult create(DailyNutritionActivity$2 activity) {
		return new DailyNutritionTextListener2(activity);
	}

	@Override
	public void onResult(Object text) {
		DailyNutritionActivity$2.applyTextResult(activity, (String) text);
	}
}
