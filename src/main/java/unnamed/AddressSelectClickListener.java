/*
 * Routes each view click to AddressSelectActivity.commitAddressFor, passing the activity captured
 * by create along with the clicked view, so one listener instance serves one activity.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.AddressSelectActivity;

public final class AddressSelectClickListener implements View.OnClickListener {
	private final AddressSelectActivity activity;

	private AddressSelectClickListener(AddressSelectActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(AddressSelectActivity activity) {
		return new AddressSelectClickListener(activity);
	}

	@Override public void onClick(View v) {
		AddressSelectActivity.commitAddressFor(activity, v);
	}
}
