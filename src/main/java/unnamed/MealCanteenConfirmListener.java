/*
 * Turns a dialog confirmation into a call to MealCanteenActivity.openPersonalInfoEditFor on the
 * activity captured at creation.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.MealCanteenActivity;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

public final class MealCanteenConfirmListener implements ModelDialog.OnConfirmListener {
    private final MealCanteenActivity activity;

    private MealCanteenConfirmListener(MealCanteenActivity mealCanteenActivity) {
        this.activity = mealCanteenActivity;
    }

    public static ModelDialog.OnConfirmListener create(MealCanteenActivity mealCanteenActivity) {
        return new MealCanteenConfirmListener(mealCanteenActivity);
    }

    @Override
    public void onConfirm() {
        // Confirmation carries no data, so the captured activity is the only argument passed.
        MealCanteenActivity.openPersonalInfoEditFor(this.activity);
    }
}
