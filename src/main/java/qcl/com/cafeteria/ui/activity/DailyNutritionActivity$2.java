package qcl.com.cafeteria.ui.activity;

import qcl.com.cafeteria.api.data.ApiDayAbsorbed;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;

/**
 * The calories burned click handler of DailyNutritionActivity; the edit flow itself is in
 * ModifyBurnedClick.
 */
public class DailyNutritionActivity$2 extends ModifyBurnedClick {

    DailyNutritionActivity$2(DailyNutritionActivity activity, ItemViewModel model, ApiDayAbsorbed calorie) {
        super(activity, model, calorie);
    }

    public static void applyTextResult(DailyNutritionActivity$2 owner, String text) {
        owner.saveBurned(text);
    }

    public static void applyUpdateResult(DailyNutritionActivity$2 owner, boolean success, String message, Object o) {
        owner.onBurnedSaved(success, message, o);
    }
}
