/*
 * Passes each emitted NutritionManager.Event, with the activity captured at creation, to
 * NutritionStaticsActivity.handleAbsorbedChanged.
 */
package unnamed;

import qcl.com.cafeteria.dao.NutritionManager;
import qcl.com.cafeteria.ui.activity.NutritionStaticsActivity;

import rx.functions.Action1;

public final class NutritionStaticsEventAction implements Action1 {
    private final NutritionStaticsActivity activity;

    private NutritionStaticsEventAction(NutritionStaticsActivity nutritionStaticsActivity) {
        this.activity = nutritionStaticsActivity;
    }

    public static Action1 create(NutritionStaticsActivity nutritionStaticsActivity) {
        return new NutritionStaticsEventAction(nutritionStaticsActivity);
    }

    @Override
    public void call(Object obj) {
        // Emissions of any other type fail the cast with ClassCastException; null passes the cast
        // and reaches the handler as null.
        NutritionStaticsActivity.handleAbsorbedChanged(this.activity, (NutritionManager.Event) obj);
    }
}
