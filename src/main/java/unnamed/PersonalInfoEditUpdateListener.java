/*
 * Forwards an updater's completion callback, with its flag, message and payload unchanged, to
 * PersonalInfoEditActivity.handleUpdateFinished for the bound activity, and holds a strong
 * reference to that activity.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.PersonalInfoEditActivity;

public final class PersonalInfoEditUpdateListener implements UpdaterBase.OnUpdateFinished {
  private final PersonalInfoEditActivity activity;

  private PersonalInfoEditUpdateListener(PersonalInfoEditActivity activity) {
    this.activity = activity;
  }

  public static UpdaterBase.OnUpdateFinished create(PersonalInfoEditActivity activity) {
    return new PersonalInfoEditUpdateListener(activity);
  }

  @Override
  public void onUpdateFinished(boolean arg1, String arg2, Object arg3) {
    PersonalInfoEditActivity.handleUpdateFinished(activity, arg1, arg2, arg3);
  }
}
