/*
 * Passes the long value confirmed in a DatePickerDialog to SelectDateActivity.pickStartDate,
 * together with the bound activity.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.SelectDateActivity;
import qcl.com.cafeteria.ui.fragment.popup.DatePickerDialog;

public final class SelectDateConfirmListenerA implements DatePickerDialog.OnConfirmListener {
  private final SelectDateActivity activity;

  private SelectDateConfirmListenerA(SelectDateActivity activity) {
    this.activity = activity;
  }

  public static DatePickerDialog.OnConfirmListener create(SelectDateActivity activity) {
    return new SelectDateConfirmListenerA(activity);
  }

  @Override
  public void onConfirm(long arg) {
    // The value is forwarded unchanged; any range check is left to pickStartDate.
    SelectDateActivity.pickStartDate(activity, arg);
  }
}
