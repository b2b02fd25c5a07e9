/*
 * An Action1 that casts each emitted value to String and passes it, with the stored activity, to
 * CafeteriaActivity.refreshAvatarFrom. A non-String value throws ClassCastException.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.CafeteriaActivity;

import rx.functions.Action1;

public final class CafeteriaStringConsumer implements Action1 {
	private final CafeteriaActivity activity;

	private CafeteriaStringConsumer(CafeteriaActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(CafeteriaActivity activity) {
		return new CafeteriaStringConsumer(activity);
	}

	@Override
	public void call(Object name) {
		CafeteriaActivity.refreshAvatarFrom(activity, (String) name);
	}
}
