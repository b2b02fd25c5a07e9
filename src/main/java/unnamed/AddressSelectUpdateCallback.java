/*
 * Adapts the UpdaterBase completion callback to AddressSelectActivity.onAddressListLoadedFor. It
 * forwards the success flag, message and result object unchanged, together with the activity
 * captured when create was called.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.AddressSelectActivity;

public final class AddressSelectUpdateCallback implements UpdaterBase.OnUpdateFinished {
	private final AddressSelectActivity activity;

	private AddressSelectUpdateCallback(AddressSelectActivity activity) {
		this.activity = activity;
	}

	public static UpdaterBase.OnUpdateFinished create(AddressSelectActivity activity) {
		return new AddressSelectUpdateCallback(activity);
	}

	@Override public void onUpdateFinished(boolean flag, String msg, Object data) {
		AddressSelectActivity.onAddressListLoadedFor(activity, flag, msg, data);
	}
}
