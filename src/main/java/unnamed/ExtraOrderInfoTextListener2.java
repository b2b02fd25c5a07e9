package unnamed;

import qcl.com.cafeteria.ui.activity.ExtraOrderInfoActivity$5;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

/**
 * Applies the text entered in the popup to the held instance; a value that is not a String fails
 * the cast.
 */
public final class ExtraOrderInfoTextListener2 implements EditTextFragment.OnResult {
	private final ExtraOrderInfoActivity$5 activity;

	private ExtraOrderInfoTextListener2(ExtraOrderInfoActivity$5 activity) {
		this.activity = activity;
	}

	public static EditTextFragment.OnResult create(ExtraOrderInfoActivity$5 activity) {
		return new ExtraOrderInfoTextListener2(activity);
	}

	@Override
	public void onResult(Object value) {
		ExtraOrderInfoActivity$5.callPostPhoneNumber(activity, (String) value);
	}
}
