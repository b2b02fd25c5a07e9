/*
 * Forwards an updater's completion callback, with its flag, message and payload unchanged, to
 * QRCodeActivity.handleUpdateFinished for the bound activity.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.QRCodeActivity;

public final class QRCodeUpdateListener implements UpdaterBase.OnUpdateFinished {
  private final QRCodeActivity activity;

  private QRCodeUpdateListener(QRCodeActivity activity) {
    this.activity = activity;
  }

  public static UpdaterBase.OnUpdateFinished create(QRCodeActivity activity) {
    return new QRCodeUpdateListener(activity);
  }

  @Override
  public void onUpdateFinished(boolean arg1, String arg2, Object arg3) {
    QRCodeActivity.handleUpdateFinished(activity, arg1, arg2, arg3);
  }
}
