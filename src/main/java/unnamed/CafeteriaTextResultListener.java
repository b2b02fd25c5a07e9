/*
 * A text-result callback that casts the entered value to String and passes it, with the
 * CafeteriaActivity given to create, to the static
 * CafeteriaActivityAddressClick.commitAddressFrom. The result arrives as Object, so a non-String
 * value fails at the cast.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.CafeteriaActivity;
import qcl.com.cafeteria.ui.activity.CafeteriaActivityAddressClick;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

public final class CafeteriaTextResultListener implements EditTextFragment.OnResult {
	private final CafeteriaActivity activity;

	private CafeteriaTextResultListener(CafeteriaActivity activity) {
		this.activity = activity;
	}

	public static EditTextFragment.OnResult create(CafeteriaActivity activity) {
		return new CafeteriaTextResultListener(activity);
	}

	@Override
	public void onResult(Object value) {
		CafeteriaActivityAddressClick.commitAddressFrom(activity, (String) value);
	}
}
