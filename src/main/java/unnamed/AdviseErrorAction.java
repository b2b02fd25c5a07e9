/*
 * One shared, stateless Rx action that casts each item to Throwable and hands it to
 * AdviseActivity.logRxErrorAgain; any other item type raises ClassCastException.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.AdviseActivity;

import rx.functions.Action1;

public final class AdviseErrorAction implements Action1 {
	private static final AdviseErrorAction INSTANCE = new AdviseErrorAction();

	private AdviseErrorAction() {
	}

	public static Action1 instance() {
		return INSTANCE;
	}

	@Override public void call(Object o) {
		AdviseActivity.logRxErrorAgain((Throwable) o);
	}
}
