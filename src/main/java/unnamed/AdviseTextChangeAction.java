/*
 * Rx action bound to one AdviseActivity. Each emitted item is cast to OnTextChangeEvent and
 * passed, with that activity, to AdviseActivity.onTextChangedFor.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.AdviseActivity;

import rx.android.widget.OnTextChangeEvent;
import rx.functions.Action1;

public final class AdviseTextChangeAction implements Action1 {
	private final AdviseActivity activity;

	private AdviseTextChangeAction(AdviseActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(AdviseActivity activity) {
		return new AdviseTextChangeAction(activity);
	}

	@Override public void call(Object o) {
		AdviseActivity.onTextChangedFor(activity, (OnTextChangeEvent) o);
	}
}
