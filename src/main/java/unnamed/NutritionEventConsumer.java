/*
 * An Action1 that casts each emitted value to NutritionManager.Event and passes it, with the
 * stored activity, to DailyNutritionActivity.bridgeDataChanged. A value of any other type throws
 * ClassCastException.
 */
package unnamed;

import qcl.com.cafeteria.dao.NutritionManager;
import qcl.com.cafeteria.ui.activity.DailyNutritionActivity;

import rx.functions.Action1;

public final class NutritionEventConsumer implements Action1 {
	private final DailyNutritionActivity activity;

	private NutritionEventConsumer(DailyNutritionActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(DailyNutritionActivity activity) {
		return new NutritionEventConsumer(activity);
	}

	@Override
	public void call(Object event) {
		DailyNutritionActivity.bridgeDataChanged(activity, (NutritionManager.Event) event);
	}
}
