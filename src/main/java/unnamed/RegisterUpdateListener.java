/*
 * Forwards an updater's completion callback, with its flag, message and payload unchanged, to
 * RegisterActivity.handleUpdateFinished for the bound activity, and holds a strong reference to
 * that activity.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.RegisterActivity;

public final class RegisterUpdateListener implements UpdaterBase.OnUpdateFinished {
  private final RegisterActivity activity;

  private RegisterUpdateListener(RegisterActivity activity) {
    this.activity = activity;
  }

  public static UpdaterBase.OnUpdateFinished create(RegisterActivity activity) {
    return new RegisterUpdateListener(activity);
  }

  @Override
  public void onUpdateFinished(boolean arg1, String arg2, Object arg3) {
    RegisterActivity.handleUpdateFinished(activity, arg1, arg2, arg3);
  }
}
