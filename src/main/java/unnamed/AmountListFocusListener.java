/*
 * Forwards every focus change to AmountListModel.performClickOn, passing the model bound at
 * creation, the view, and whether that view gained or lost focus.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.ViewModel.recharge.AmountListModel;

public final class AmountListFocusListener implements View.OnFocusChangeListener {
	private final AmountListModel cv;

	private AmountListFocusListener(AmountListModel cv) {
		this.cv = cv;
	}

	public static View.OnFocusChangeListener create(AmountListModel cv) {
		return new AmountListFocusListener(cv);
	}

	@Override public void onFocusChange(View v, boolean hasFocus) {
		AmountListModel.performClickOn(cv, v, hasFocus);
	}
}
