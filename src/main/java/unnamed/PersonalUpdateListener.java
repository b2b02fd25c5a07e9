/*
 * Forwards an updater's completion callback, with all three arguments unchanged, to
 * PersonalActivity.dispatchCommitResult for the bound activity, and holds a strong reference to
 * that activity.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.PersonalActivity;

public final class PersonalUpdateListener implements UpdaterBase.OnUpdateFinished {
  private final PersonalActivity activity;

  private PersonalUpdateListener(PersonalActivity activity) {
    this.activity = activity;
  }

  public static UpdaterBase.OnUpdateFinished create(PersonalActivity activity) {
    return new PersonalUpdateListener(activity);
  }

  @Override
  public void onUpdateFinished(boolean arg1, String arg2, Object arg3) {
    PersonalActivity.dispatchCommitResult(activity, arg1, arg2, arg3);
  }
}
