/*
 * Closes the bound PersonalInfoEditActivity when the ModelDialog is confirmed, by calling finish
 * on it directly instead of through a static helper.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.PersonalInfoEditActivity;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

public final class PersonalInfoEditFinishListener1 implements ModelDialog.OnConfirmListener {
  private final PersonalInfoEditActivity activity;

  private PersonalInfoEditFinishListener1(PersonalInfoEditActivity activity) {
    this.activity = activity;
  }

  public static ModelDialog.OnConfirmListener create(PersonalInfoEditActivity activity) {
    return new PersonalInfoEditFinishListener1(activity);
  }

  @Override
  public void onConfirm() {
    activity.finish();
  }
}
