/*
 * A stateless Action1 shared as a single instance. It casts its argument to Throwable and passes
 * it to CafeteriaActivity.logRxErrorAgain; a non-Throwable argument throws ClassCastException.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.CafeteriaActivity;

import rx.functions.Action1;

public final class CafeteriaErrorHandler implements Action1 {
	private static final CafeteriaErrorHandler instance = new CafeteriaErrorHandler();

	private CafeteriaErrorHandler() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	@Override
	public void call(Object throwable) {
		CafeteriaActivity.logRxErrorAgain((Throwable) throwable);
	}
}
