/*
 * Forwards the results of the calories-burned edit flow into ModifyBurnedClick. Entered text goes
 * to saveBurned, and the update's success flag, message and payload go unchanged to onBurnedSaved.
 */
package qcl.com.cafeteria.ui.activity;

import qcl.com.cafeteria.api.data.ApiDayAbsorbed;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;

/**
 * The calories burned click handler of DailyNutritionActivity; the edit flow itself is in
 * ModifyBurnedClick.
 */
public class DailyNutritionActivityBurnedClick extends ModifyBurnedClick {

    DailyNutritionActivityBurnedClick(DailyNutritionActivity activity, ItemViewModel model, ApiDayAbsorbed calorie) {
        super(activity, model, calorie);
    }

    /**
     * The text is forwarded as given; any parsing is left to saveBurned.
     */
    public static void applyTextResult(DailyNutritionActivityBurnedClick owner, String text) {
        owner.saveBurned(text);
    }

    public static void applyUpdateResult(DailyNutritionActivityBurnedClick owner, boolean success, String message, Object o) {
        owner.onBurnedSaved(success, message, o);
    }
}
