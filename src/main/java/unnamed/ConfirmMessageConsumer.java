/*
 * An Action1 that fixes an activity, a boolean and a string when it is created. For each emitted
 * value it calls ConfirmActivity.dispatchBindDone with those three and the value, which is passed
 * on without a cast.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.ConfirmActivity;

import rx.functions.Action1;

public final class ConfirmMessageConsumer implements Action1 {
	private final ConfirmActivity activity;
	private final boolean flag;
	private final String text;

	private ConfirmMessageConsumer(ConfirmActivity activity, boolean flag, String text) {
		this.activity = activity;
		this.flag = flag;
		this.text = text;
	}

	public static Action1 create(ConfirmActivity activity, boolean flag, String text) {
		return new ConfirmMessageConsumer(activity, flag, text);
	}

	@Override
	public void call(Object value) {
		ConfirmActivity.dispatchBindDone(activity, flag, text, value);
	}
}
