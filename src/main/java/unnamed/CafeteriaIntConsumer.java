/*
 * An Action1 that casts each emitted value to Integer and passes it, with the stored activity, to
 * CafeteriaActivity.handleOrderChange. A value of any other type throws ClassCastException at the
 * cast.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.CafeteriaActivity;

import rx.functions.Action1;

public final class CafeteriaIntConsumer implements Action1 {
	private final CafeteriaActivity activity;

	private CafeteriaIntConsumer(CafeteriaActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(CafeteriaActivity activity) {
		return new CafeteriaIntConsumer(activity);
	}

	@Override
	public void call(Object orderEventCount) {
		CafeteriaActivity.handleOrderChange(activity, (Integer) orderEventCount);
	}
}
