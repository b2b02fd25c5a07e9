/*
 * Handles selection of one dish row in FrenchMenuActivity. The row model is cast to
 * FrenchDishModel on each use, so it must be one or a ClassCastException is thrown. Adding a dish
 * stores it in selectedDishes under its cateId, calls selectNextTap, then passes
 * getSelectedDishes() to updateCalorieProgress. A dish flagged isAllergy first shows its allergen
 * tips in a ModelDialog and is added only through onDialogConfirmed.
 */
package qcl.com.cafeteria.ui.activity;

import android.view.View;

import qcl.com.cafeteria.ui.ViewModel.FrenchDishModel;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

import unnamed.FrenchMenuDialogConfirmListenerA;

/**
 * Select handler for one dish row. A dish with allergen tips is added only after the tips dialog
 * is confirmed.
 */
public class FrenchMenuActivityDishSelectClick extends ItemViewModel.OnItemClick {

    final FrenchMenuActivity activity;

    FrenchMenuActivityDishSelectClick(FrenchMenuActivity activity, ItemViewModel model) {
        super(model);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!((FrenchDishModel) model).isAllergy) {
            activity.selectedDishes.put(((FrenchDishModel) model).dish.cateId, ((FrenchDishModel) model).dish);
            activity.selectNextTap();
            activity.updateCalorieProgress(activity.getSelectedDishes());
        } else {
            // Tips are looked up by the dish's itemId, while the selection is keyed by cateId.
            ModelDialog modelDialog = ModelDialog.create(activity.allergenManager.getAllergenTips(((FrenchDishModel) model).dish.itemId),
                    FrenchMenuDialogConfirmListenerA.create(this));
            modelDialog.show(activity.getSupportFragmentManager(), "model_dialog");
        }
    }

    private void addDishAndRefresh() {
        activity.selectedDishes.put(((FrenchDishModel) model).dish.cateId, ((FrenchDishModel) model).dish);
        activity.selectNextTap();
        activity.updateCalorieProgress(activity.getSelectedDishes());
    }

    /**
     * Static bridge that lets the confirm listener reach the private addDishAndRefresh.
     */
    public static void onDialogConfirmed(FrenchMenuActivityDishSelectClick owner) {
        owner.addDishAndRefresh();
    }
}
