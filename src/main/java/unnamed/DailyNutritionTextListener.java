package unnamed;

import qcl.com.cafeteria.ui.activity.DailyNutritionActivity$1;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

/**
 * Applies the text entered in the popup to the held instance; a value that is not a String fails
 * the cast.
 */
public final class DailyNutritionTextListener implements EditTextFragment.OnResult {
	private final DailyNutritionActivity$1 activity;

	private DailyNutritionTextListener(DailyNutritionActivity$1 activity) {
		this.activity = activity;
	}

	public static EditTextFragment.OnResult create(DailyNutritionActivity$1 activity) {
		return new DailyNutritionTextListener(activity);
	}

	@Override
	public void onResult(Object text) {
		DailyNutritionActivity$1.applyTextResult(activity, (String) text);
	}
}
