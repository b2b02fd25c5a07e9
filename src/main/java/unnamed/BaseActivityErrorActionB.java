/*
 * One shared Rx action that casts each item to Throwable and sends it to
 * BaseActivity.handleRxErrorQuiet; a non-Throwable item raises ClassCastException.
 */
package unnamed;

import qcl.com.cafeteria.ui.BaseActivity;

import rx.functions.Action1;

public final class BaseActivityErrorActionB implements Action1 {
	private static final BaseActivityErrorActionB INSTANCE = new BaseActivityErrorActionB();

	private BaseActivityErrorActionB() {
	}

	public static Action1 instance() {
		return INSTANCE;
	}

	@Override public void call(Object o) {
		BaseActivity.handleRxErrorQuiet((Throwable) o);
	}
}
