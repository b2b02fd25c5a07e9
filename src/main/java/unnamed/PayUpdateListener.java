/*
 * Forwards an updater's completion callback, with all three arguments unchanged, to
 * PayActivity.onPayInfoLoadedFrom for the bound activity, and holds a strong reference to that
 * activity.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.PayActivity;

public final class PayUpdateListener implements UpdaterBase.OnUpdateFinished {
  private final PayActivity activity;

  private PayUpdateListener(PayActivity activity) {
    this.activity = activity;
  }

  public static UpdaterBase.OnUpdateFinished create(PayActivity activity) {
    return new PayUpdateListener(activity);
  }

  @Override
  public void onUpdateFinished(boolean arg1, String arg2, Object arg3) {
    PayActivity.onPayInfoLoadedFrom(activity, arg1, arg2, arg3);
  }
}
