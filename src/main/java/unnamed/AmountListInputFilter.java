/*
 * A stateless InputFilter shared through a single instance. Its filter method passes every
 * argument to AmountListModel.filterAmountInput and returns that result unchanged to the text
 * framework.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import qcl.com.cafeteria.ui.ViewModel.recharge.AmountListModel;

public final class AmountListInputFilter implements InputFilter {
	private static final AmountListInputFilter INSTANCE = new AmountListInputFilter();

	private AmountListInputFilter() {
	}

	public static InputFilter instance() {
		return INSTANCE;
	}

	@Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		return AmountListModel.filterAmountInput(source, start, end, dest, dstart, dend);
	}
}
