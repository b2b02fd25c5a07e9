/*
 * Rx action tied to one BaseActivity. Each item is cast to Integer and passed, along with that
 * activity, to BaseActivity.onNotificationRequest.
 */
package unnamed;

import qcl.com.cafeteria.ui.BaseActivity;

import rx.functions.Action1;

public final class BaseActivityIntegerActionC implements Action1 {
	private final BaseActivity base;

	private BaseActivityIntegerActionC(BaseActivity base) {
		this.base = base;
	}

	public static Action1 create(BaseActivity base) {
		return new BaseActivityIntegerActionC(base);
	}

	@Override public void call(Object o) {
		BaseActivity.onNotificationRequest(base, (Integer) o);
	}
}
