/*
 * A Runnable that calls CafeteriaActivity.refreshBasketCountFrom for the activity it was built
 * with each time it runs, so the refresh can be scheduled as a task.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.CafeteriaActivity;

public final class CafeteriaLoadRunnable implements Runnable {
	private final CafeteriaActivity activity;

	private CafeteriaLoadRunnable(CafeteriaActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(CafeteriaActivity activity) {
		return new CafeteriaLoadRunnable(activity);
	}

	@Override
	public void run() {
		CafeteriaActivity.refreshBasketCountFrom(activity);
	}
}
