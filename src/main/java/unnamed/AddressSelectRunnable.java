/*
 * Defers a call to AddressSelectActivity.rebuildItemsFor for the activity captured by create, so
 * the rebuild can be posted anywhere a Runnable is accepted.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.AddressSelectActivity;

public final class AddressSelectRunnable implements Runnable {
	private final AddressSelectActivity activity;

	private AddressSelectRunnable(AddressSelectActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(AddressSelectActivity activity) {
		return new AddressSelectRunnable(activity);
	}

	@Override public void run() {
		AddressSelectActivity.rebuildItemsFor(activity);
	}
}
