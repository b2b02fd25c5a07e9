package unnamed;

import qcl.com.cafeteria.ui.activity.ExtraOrderInfoActivity$2;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

/**
 * Applies the text entered in the popup to the held instance; a value that is not a String fails
 * the cast.
 */
public final class ExtraOrderInfoTextListener implements EditTextFragment.OnResult {
	private final ExtraOrderInfoActivity$2 activity;

	private ExtraOrderInfoTextListener(ExtraOrderInfoActivity$2 activity) {
		this.activity = activity;
	}

	public static EditTextFragment.OnResult create(ExtraOrderInfoActivity$2 activity) {
		return new ExtraOrderInfoTextListener(activity);
	}

	@Override
	public void onResult(Object value) {
		ExtraOrderInfoActivity$2.callOnPeopleCountInput(activity, (String) value);
	}
}
