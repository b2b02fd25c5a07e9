package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.ViewModel.cv.DishModel;
import qcl.com.cafeteria.ui.fragment.CVMainFragment$4;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

/**
 * Keeps the RechargeDetailActivity$4-style nested listener CVMainFragment$4, the view and the dish
 * from when the dialog was built, so confirming acts on that dish and view, not the current
 * selection.
 */
public final class CVMainFragmentDialogConfirmListener implements ModelDialog.OnConfirmListener {
  private final CVMainFragment$4 listener;
  private final View view;
  private final DishModel dish;

  private CVMainFragmentDialogConfirmListener(CVMainFragment$4 listener,
      View view,
      DishModel dish) {
    this.listener = listener;
    this.view = view;
    this.dish = dish;
  }

  public static ModelDialog.OnConfirmListener create(CVMainFragment$4 listener,
      View view,
      DishModel dish) {
    return new CVMainFragmentDialogConfirmListener(listener, view, dish);
  }

  @Override
  public void onConfirm() {
    CVMainFragment$4.confirmDish(listener, view, dish);
  }
}
