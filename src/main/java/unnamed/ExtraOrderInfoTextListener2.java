/*
 * A text-result callback that casts the entered value to String and passes it, with the activity
 * given to create, to ExtraOrderInfoActivityPhoneClick.callPostPhoneNumber. A non-String result
 * throws ClassCastException at the cast.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.ExtraOrderInfoActivityPhoneClick;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

public final class ExtraOrderInfoTextListener2 implements EditTextFragment.OnResult {
	private final ExtraOrderInfoActivityPhoneClick activity;

	private ExtraOrderInfoTextListener2(ExtraOrderInfoActivityPhoneClick activity) {
		this.activity = activity;
	}

	public static EditTextFragment.OnResult create(ExtraOrderInfoActivityPhoneClick activity) {
		return new ExtraOrderInfoTextListener2(activity);
	}

	@Override
	public void onResult(Object value) {
		ExtraOrderInfoActivityPhoneClick.callPostPhoneNumber(activity, (String) value);
	}
}
