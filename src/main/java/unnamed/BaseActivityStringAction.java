/*
 * Rx action tied to one BaseActivity. Each item is cast to String and passed, with that activity,
 * to BaseActivity.onLanguageChangeSignal.
 */
package unnamed;

import qcl.com.cafeteria.ui.BaseActivity;

import rx.functions.Action1;

public final class BaseActivityStringAction implements Action1 {
	private final BaseActivity base;

	private BaseActivityStringAction(BaseActivity base) {
		this.base = base;
	}

	public static Action1 create(BaseActivity base) {
		return new BaseActivityStringAction(base);
	}

	@Override public void call(Object o) {
		BaseActivity.onLanguageChangeSignal(base, (String) o);
	}
}
