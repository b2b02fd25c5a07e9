/*
 * Routes a popup edit result to RefundActivity.handleEditResult for the bound activity.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.RefundActivity;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

public final class RefundResultListener implements EditTextFragment.OnResult {
  private final RefundActivity activity;

  private RefundResultListener(RefundActivity activity) {
    this.activity = activity;
  }

  public static EditTextFragment.OnResult create(RefundActivity activity) {
    return new RefundResultListener(activity);
  }

  @Override
  public void onResult(Object arg1) {
    // The result must be a String, or the cast throws ClassCastException.
    RefundActivity.handleEditResult(activity, (String) arg1);
  }
}
