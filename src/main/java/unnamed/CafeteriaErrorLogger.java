/*
 * A stateless Action1 shared as a single instance. It casts its argument to Throwable for
 * CafeteriaActivity.logRxErrorQuiet; a non-Throwable argument throws ClassCastException.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.CafeteriaActivity;

import rx.functions.Action1;

public final class CafeteriaErrorLogger implements Action1 {
	private static final CafeteriaErrorLogger instance = new CafeteriaErrorLogger();

	private CafeteriaErrorLogger() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	@Override
	public void call(Object throwable) {
		CafeteriaActivity.logRxErrorQuiet((Throwable) throwable);
	}
}
