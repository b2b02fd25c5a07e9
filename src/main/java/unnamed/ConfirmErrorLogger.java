/*
 * A stateless shared Action1 that casts its argument to Throwable for
 * ConfirmActivity.logRxErrorQuiet; a non-Throwable argument throws ClassCastException.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.ConfirmActivity;

import rx.functions.Action1;

public final class ConfirmErrorLogger implements Action1 {
	private static final ConfirmErrorLogger instance = new ConfirmErrorLogger();

	private ConfirmErrorLogger() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	@Override
	public void call(Object throwable) {
		ConfirmActivity.logRxErrorQuiet((Throwable) throwable);
	}
}
