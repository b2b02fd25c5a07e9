/*
 * A click listener that passes each click, with the clicked view, to
 * DailyNutritionActivity.bridgeNextClick for the stored activity. The private constructor leaves
 * create as the only factory.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.DailyNutritionActivity;

public final class DailyNutritionRefreshClickListener implements View.OnClickListener {
	private final DailyNutritionActivity activity;

	private DailyNutritionRefreshClickListener(DailyNutritionActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(DailyNutritionActivity activity) {
		return new DailyNutritionRefreshClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		DailyNutritionActivity.bridgeNextClick(activity, view);
	}
}
