/*
 * Forwards an updater's completion callback, with its flag, message and payload unchanged, to
 * QrRegisterActivity.handleUpdateFinished for the bound activity, and holds a strong reference to
 * that activity.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.QrRegisterActivity;

public final class QrRegisterUpdateListener implements UpdaterBase.OnUpdateFinished {
  private final QrRegisterActivity activity;

  private QrRegisterUpdateListener(QrRegisterActivity activity) {
    this.activity = activity;
  }

  public static UpdaterBase.OnUpdateFinished create(QrRegisterActivity activity) {
    return new QrRegisterUpdateListener(activity);
  }

  @Override
  public void onUpdateFinished(boolean arg1, String arg2, Object arg3) {
    QrRegisterActivity.handleUpdateFinished(activity, arg1, arg2, arg3);
  }
}
