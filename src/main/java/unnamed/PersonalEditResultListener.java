package unnamed;

import qcl.com.cafeteria.ui.activity.PersonalActivity;
import qcl.com.cafeteria.ui.activity.PersonalActivityAddressClick;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

/**
 * Routes the popup's edit result to PersonalActivityAddressClick's handler; the result must be a String or
 * the cast throws.
 */
public final class PersonalEditResultListener implements EditTextFragment.OnResult {
  private final PersonalActivity activity;

  private PersonalEditResultListener(PersonalActivity activity) {
    this.activity = activity;
  }

  public static EditTextFragment.OnResult create(PersonalActivity activity) {
    return new PersonalEditResultListener(activity);
  }

  @Override
  public void onResult(Object arg1) {
    PersonalActivityAddressClick.handleEditResult(activity, (String) arg1);
  }
}
