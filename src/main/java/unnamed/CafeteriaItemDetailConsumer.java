/*
 * An Action1 that casts each emitted value to ApiItemDetail and passes it, with the activity given
 * to create, to CafeteriaActivity.onItemDetailLoadedFrom. A value of any other type fails with
 * ClassCastException.
 */
package unnamed;

import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.ui.activity.CafeteriaActivity;

import rx.functions.Action1;

public final class CafeteriaItemDetailConsumer implements Action1 {
	private final CafeteriaActivity activity;

	private CafeteriaItemDetailConsumer(CafeteriaActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(CafeteriaActivity activity) {
		return new CafeteriaItemDetailConsumer(activity);
	}

	@Override
	public void call(Object detail) {
		CafeteriaActivity.onItemDetailLoadedFrom(activity, (ApiItemDetail) detail);
	}
}
