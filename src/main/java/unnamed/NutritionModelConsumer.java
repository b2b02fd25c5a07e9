/*
 * An Action1 that fixes a DailyNutritionActivity and a PeriodNutritionModel when it is created.
 * For each emitted value it calls DailyNutritionActivity.bridgeMoreClick with both references and
 * the value, which is passed on without a cast.
 */
package unnamed;

import qcl.com.cafeteria.ui.ViewModel.PeriodNutritionModel;
import qcl.com.cafeteria.ui.activity.DailyNutritionActivity;

import rx.functions.Action1;

public final class NutritionModelConsumer implements Action1 {
	private final DailyNutritionActivity activity;
	private final PeriodNutritionModel model;

	private NutritionModelConsumer(DailyNutritionActivity activity, PeriodNutritionModel model) {
		this.activity = activity;
		this.model = model;
	}

	public static Action1 create(DailyNutritionActivity activity, PeriodNutritionModel model) {
		return new NutritionModelConsumer(activity, model);
	}

	@Override
	public void call(Object click) {
		DailyNutritionActivity.bridgeMoreClick(activity, model, click);
	}
}
