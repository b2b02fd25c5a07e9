/*
 * Rx action tied to one BaseActivity. Each item is cast to Integer and passed, with that activity,
 * to BaseActivity.onExitRequest.
 */
package unnamed;

import qcl.com.cafeteria.ui.BaseActivity;

import rx.functions.Action1;

public final class BaseActivityIntegerAction implements Action1 {
	private final BaseActivity base;

	private BaseActivityIntegerAction(BaseActivity base) {
		this.base = base;
	}

	public static Action1 create(BaseActivity base) {
		return new BaseActivityIntegerAction(base);
	}

	@Override public void call(Object o) {
		BaseActivity.onExitRequest(base, (Integer) o);
	}
}
