/*
 * Passes the long value confirmed in a DatePickerDialog to SelectDateActivity.pickEndDate,
 * together with the bound activity.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.SelectDateActivity;
import qcl.com.cafeteria.ui.fragment.popup.DatePickerDialog;

public final class SelectDateConfirmListenerB implements DatePickerDialog.OnConfirmListener {
  private final SelectDateActivity activity;

  private SelectDateConfirmListenerB(SelectDateActivity activity) {
    this.activity = activity;
  }

  public static DatePickerDialog.OnConfirmListener create(SelectDateActivity activity) {
    return new SelectDateConfirmListenerB(activity);
  }

  @Override
  public void onConfirm(long arg) {
    // The value is forwarded unchanged; any range check is left to pickEndDate.
    SelectDateActivity.pickEndDate(activity, arg);
  }
}
