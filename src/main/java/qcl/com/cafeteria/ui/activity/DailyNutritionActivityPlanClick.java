/*
 * Forwards the results of the calorie plan edit flow into ModifyPlanClick. Entered text goes to
 * savePlan, and the update's success flag, message and payload go unchanged to onPlanSaved.
 */
package qcl.com.cafeteria.ui.activity;

import qcl.com.cafeteria.api.data.ApiDayAbsorbed;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;

/**
 * The calorie plan click handler of DailyNutritionActivity; the edit flow itself is in
 * ModifyPlanClick.
 */
public class DailyNutritionActivityPlanClick extends ModifyPlanClick {

    DailyNutritionActivityPlanClick(DailyNutritionActivity activity, ItemViewModel model, ApiDayAbsorbed calorie) {
        super(activity, model, calorie);
    }

    /**
     * The text is forwarded as given; any parsing is left to savePlan.
     */
    public static void applyTextResult(DailyNutritionActivityPlanClick owner, String text) {
        owner.savePlan(text);
    }

    public static void applyUpdateResult(DailyNutritionActivityPlanClick owner, boolean success, String message, Object o) {
        owner.onPlanSaved(success, message, o);
    }
}
