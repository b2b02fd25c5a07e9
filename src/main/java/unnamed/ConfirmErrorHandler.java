/*
 * A stateless Action1 shared as a single instance. It casts its argument to Throwable and passes
 * it to ConfirmActivity.logRxErrorAgain; a non-Throwable argument throws ClassCastException.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.ConfirmActivity;

import rx.functions.Action1;

public final class ConfirmErrorHandler implements Action1 {
	private static final ConfirmErrorHandler instance = new ConfirmErrorHandler();

	private ConfirmErrorHandler() {
	}

	public static Action1 getInstance() {
		return instance;
	}

	@Override
	public void call(Object throwable) {
		ConfirmActivity.logRxErrorAgain((Throwable) throwable);
	}
}
