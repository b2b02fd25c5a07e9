/*
 * One shared Rx action that casts each item to Throwable and sends it to
 * BaseActivity.handleRxErrorAgain; a non-Throwable item raises ClassCastException.
 */
package unnamed;

import qcl.com.cafeteria.ui.BaseActivity;

import rx.functions.Action1;

public final class BaseActivityErrorActionC implements Action1 {
	private static final BaseActivityErrorActionC INSTANCE = new BaseActivityErrorActionC();

	private BaseActivityErrorActionC() {
	}

	public static Action1 instance() {
		return INSTANCE;
	}

	@Override public void call(Object o) {
		BaseActivity.handleRxErrorAgain((Throwable) o);
	}
}
