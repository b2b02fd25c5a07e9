/*
 * ModelDialog confirm callback that captures a CvActivityActivityDishAddClick owner, a View and a
 * DishModel at creation. When confirmed, it passes all three to
 * CvActivityActivityDishAddClick.invokeAddItem.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.ViewModel.cv.DishModel;
import qcl.com.cafeteria.ui.activity.cv.CvActivityActivityDishAddClick;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

public final class CvActivityDialogListener implements ModelDialog.OnConfirmListener {
    private final CvActivityActivityDishAddClick owner;
    /**
     * Stored as given; the view and dish reach invokeAddItem exactly as they were passed to
     * create.
     */
    private final View view;
    private final DishModel dish;

    private CvActivityDialogListener(CvActivityActivityDishAddClick owner, View view, DishModel dish) {
        this.owner = owner;
        this.view = view;
        this.dish = dish;
    }

    public static ModelDialog.OnConfirmListener create(CvActivityActivityDishAddClick owner, View view, DishModel dish) {
        return new CvActivityDialogListener(owner, view, dish);
    }

    @Override
    public void onConfirm() {
        CvActivityActivityDishAddClick.invokeAddItem(this.owner, this.view, this.dish);
    }
}
