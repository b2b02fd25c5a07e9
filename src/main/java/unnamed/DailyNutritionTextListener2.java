/*
 * A text-result callback that casts the entered value to String and passes it, with the activity
 * given to create, to DailyNutritionActivityBurnedClick.applyTextResult. A non-String result
 * throws ClassCastException at the cast.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.DailyNutritionActivityBurnedClick;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

public final class DailyNutritionTextListener2 implements EditTextFragment.OnResult {
	private final DailyNutritionActivityBurnedClick activity;

	private DailyNutritionTextListener2(DailyNutritionActivityBurnedClick activity) {
		this.activity = activity;
	}

	public static EditTextFragment.OnResult create(DailyNutritionActivityBurnedClick activity) {
		return new DailyNutritionTextListener2(activity);
	}

	@Override
	public void onResult(Object text) {
		DailyNutritionActivityBurnedClick.applyTextResult(activity, (String) text);
	}
}
