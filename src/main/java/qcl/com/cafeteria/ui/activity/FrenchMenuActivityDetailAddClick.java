/*
 * Handles the add button of the dish detail popup in FrenchMenuActivity. Adding a dish stores it
 * in selectedDishes under its cateId, calls selectNextTap, then passes getSelectedDishes() to
 * updateCalorieProgress. A dish flagged isAllergy is not added on click. Its allergen tips are
 * shown in a ModelDialog built with a confirm listener tied to this handler, and the add runs only
 * through onDialogConfirmed.
 */
package qcl.com.cafeteria.ui.activity;

import android.view.View;

import qcl.com.cafeteria.ui.ViewModel.FrenchDishModel;
import qcl.com.cafeteria.ui.fragment.popup.FrenchDetailDishFragment;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

import unnamed.FrenchMenuDialogConfirmListenerB;

/**
 * Add handler of the dish detail popup. Like the select handler of the dish row, a dish with
 * allergen tips is added only after the tips dialog is confirmed.
 */
public class FrenchMenuActivityDetailAddClick extends FrenchDetailDishFragment.OnAddClick {

    final FrenchMenuActivity activity;

    FrenchMenuActivityDetailAddClick(FrenchMenuActivity activity, FrenchDishModel model) {
        super(model);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!model.isAllergy) {
            activity.selectedDishes.put(model.dish.cateId, model.dish);
            activity.selectNextTap();
            activity.updateCalorieProgress(activity.getSelectedDishes());
        } else {
            // Tips are looked up by the dish's itemId, while the selection is keyed by cateId.
            ModelDialog modelDialog = ModelDialog.create(activity.allergenManager.getAllergenTips(model.dish.itemId),
                    FrenchMenuDialogConfirmListenerB.create(this));
            modelDialog.show(activity.getSupportFragmentManager(), "model_dialog");
        }
    }

    private void addDishAndRefresh() {
        activity.selectedDishes.put(model.dish.cateId, model.dish);
        activity.selectNextTap();
        activity.updateCalorieProgress(activity.getSelectedDishes());
    }

    /**
     * Static bridge that lets the confirm listener reach the private addDishAndRefresh.
     */
    public static void onDialogConfirmed(FrenchMenuActivityDetailAddClick owner) {
        owner.addDishAndRefresh();
    }
}
