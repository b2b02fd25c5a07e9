/*
 * Keeps a BasketDishModel and a view that are both fixed at creation. On a click it passes those
 * two, plus the view actually clicked, to BasketDishModel.onDishViewClicked.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.ViewModel.cv.BasketDishModel;

public final class BasketDishViewClickListener implements View.OnClickListener {
	private final BasketDishModel cv;
	private final View view;

	private BasketDishViewClickListener(BasketDishModel cv, View view) {
		this.cv = cv;
		this.view = view;
	}

	public static View.OnClickListener create(BasketDishModel cv, View view) {
		return new BasketDishViewClickListener(cv, view);
	}

	@Override public void onClick(View v) {
		BasketDishModel.onDishViewClicked(cv, view, v);
	}
}
