/*
 * A click listener that passes each click, together with the clicked view, to
 * CafeteriaActivity.openBasketFrom for the activity given to create. It holds no other state.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.CafeteriaActivity;

public final class CafeteriaClickListener implements View.OnClickListener {
	private final CafeteriaActivity activity;

	private CafeteriaClickListener(CafeteriaActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(CafeteriaActivity activity) {
		return new CafeteriaClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		CafeteriaActivity.openBasketFrom(activity, view);
	}
}
