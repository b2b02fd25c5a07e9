/*
 * A text-result callback that casts the entered value to String and passes it, with the activity
 * given to create, to ExtraOrderInfoActivityPeopleCountClick.callOnPeopleCountInput. The result
 * arrives as Object, so a non-String value throws ClassCastException.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.ExtraOrderInfoActivityPeopleCountClick;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

public final class ExtraOrderInfoTextListener implements EditTextFragment.OnResult {
	private final ExtraOrderInfoActivityPeopleCountClick activity;

	private ExtraOrderInfoTextListener(ExtraOrderInfoActivityPeopleCountClick activity) {
		this.activity = activity;
	}

	public static EditTextFragment.OnResult create(ExtraOrderInfoActivityPeopleCountClick activity) {
		return new ExtraOrderInfoTextListener(activity);
	}

	@Override
	public void onResult(Object value) {
		ExtraOrderInfoActivityPeopleCountClick.callOnPeopleCountInput(activity, (String) value);
	}
}
