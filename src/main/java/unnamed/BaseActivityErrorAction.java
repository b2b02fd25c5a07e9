/*
 * One shared Rx action that casts each item to Throwable and passes it to
 * BaseActivity.handleRxError; a non-Throwable item raises ClassCastException.
 */
package unnamed;

import qcl.com.cafeteria.ui.BaseActivity;

import rx.functions.Action1;

public final class BaseActivityErrorAction implements Action1 {
	private static final BaseActivityErrorAction INSTANCE = new BaseActivityErrorAction();

	private BaseActivityErrorAction() {
	}

	public static Action1 instance() {
		return INSTANCE;
	}

	@Override public void call(Object o) {
		BaseActivity.handleRxError((Throwable) o);
	}
}
