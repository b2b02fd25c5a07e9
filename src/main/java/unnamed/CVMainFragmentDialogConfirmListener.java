package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.ViewModel.cv.DishModel;
import qcl.com.cafeteria.ui.fragment.CVMainFragmentDishAddClick;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

/**
 * Keeps the RechargeDetailActivityRecheckClick-style nested listener CVMainFragmentDishAddClick, the view and the dish
 * from when the dialog was built, so confirming acts on that dish and view, not the current
 * selection.
 */
public final class CVMainFragmentDialogConfirmListener implements ModelDialog.OnConfirmListener {
  private final CVMainFragmentDishAddClick listener;
  private final View view;
  private final DishModel dish;

  private CVMainFragmentDialogConfirmListener(CVMainFragmentDishAddClick listener,
      View view,
      DishModel dish) {
    this.listener = listener;
    this.view = view;
    this.dish = dish;
  }

  public static ModelDialog.OnConfirmListener create(CVMainFragmentDishAddClick listener,
      View view,
      DishModel dish) {
    return new CVMainFragmentDialogConfirmListener(listener, view, dish);
  }

  @Override
  public void onConfirm() {
    CVMainFragmentDishAddClick.confirmDish(listener, view, dish);
  }
}
