/*
 * A click listener that passes each click and its view to
 * DailyNutritionActivity.bridgePreviousClick for the stored activity. The private constructor
 * leaves create as the only factory.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.DailyNutritionActivity;

public final class DailyNutritionClickListener implements View.OnClickListener {
	private final DailyNutritionActivity activity;

	private DailyNutritionClickListener(DailyNutritionActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(DailyNutritionActivity activity) {
		return new DailyNutritionClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		DailyNutritionActivity.bridgePreviousClick(activity, view);
	}
}
