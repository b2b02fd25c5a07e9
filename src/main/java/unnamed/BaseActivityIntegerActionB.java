/*
 * Rx action tied to one BaseActivity. Each item is cast to Integer and passed, with that activity,
 * to BaseActivity.onNewVersionRequest.
 */
package unnamed;

import qcl.com.cafeteria.ui.BaseActivity;

import rx.functions.Action1;

public final class BaseActivityIntegerActionB implements Action1 {
	private final BaseActivity base;

	private BaseActivityIntegerActionB(BaseActivity base) {
		this.base = base;
	}

	public static Action1 create(BaseActivity base) {
		return new BaseActivityIntegerActionB(base);
	}

	@Override public void call(Object o) {
		BaseActivity.onNewVersionRequest(base, (Integer) o);
	}
}
