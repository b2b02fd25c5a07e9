package qcl.com.cafeteria.ui.activity;

import qcl.com.cafeteria.api.data.ApiDayAbsorbed;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;

/**
 * The calorie plan click handler of DailyNutritionActivity; the edit flow itself is in
 * ModifyPlanClick.
 */
public class DailyNutritionActivity$1 extends ModifyPlanClick {

    DailyNutritionActivity$1(DailyNutritionActivity activity, ItemViewModel model, ApiDayAbsorbed calorie) {
        super(activity, model, calorie);
    }

    public static void applyTextResult(DailyNutritionActivity$1 owner, String text) {
        owner.savePlan(text);
    }

    public static void applyUpdateResult(DailyNutritionActivity$1 owner, boolean success, String message, Object o) {
        owner.onPlanSaved(success, message, o);
    }
}
