/*
 * A text-result callback that casts the entered value to String and passes it, with the activity
 * given to create, to DailyNutritionActivityPlanClick.applyTextResult. A non-String result throws
 * ClassCastException at the cast.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.DailyNutritionActivityPlanClick;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

public final class DailyNutritionTextListener implements EditTextFragment.OnResult {
	private final DailyNutritionActivityPlanClick activity;

	private DailyNutritionTextListener(DailyNutritionActivityPlanClick activity) {
		this.activity = activity;
	}

	public static EditTextFragment.OnResult create(DailyNutritionActivityPlanClick activity) {
		return new DailyNutritionTextListener(activity);
	}

	@Override
	public void onResult(Object text) {
		DailyNutritionActivityPlanClick.applyTextResult(activity, (String) text);
	}
}
