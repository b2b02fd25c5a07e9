/*
 * Click listener bound to one BasketDishModel; each click passes that model and the clicked view
 * to BasketDishModel.toggleSelection.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.ViewModel.cv.BasketDishModel;

public final class BasketDishClickListener implements View.OnClickListener {
	private final BasketDishModel cv;

	private BasketDishClickListener(BasketDishModel cv) {
		this.cv = cv;
	}

	public static View.OnClickListener create(BasketDishModel cv) {
		return new BasketDishClickListener(cv);
	}

	@Override public void onClick(View v) {
		BasketDishModel.toggleSelection(cv, v);
	}
}
