/*
 * Update-finished callback bound to one recharge detail activity; the success flag, message and
 * data pass unchanged, together with the activity, to RechargeDetailActivity.forwardDetailLoaded.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivity;

public final class RechargeDetailActivityUpdateCallback implements UpdaterBase.OnUpdateFinished {
  /**
   * Held strongly, so the activity stays reachable while anything holds this callback.
   */
  private final RechargeDetailActivity activity;

  private RechargeDetailActivityUpdateCallback(RechargeDetailActivity activity) {
    this.activity = activity;
  }

  public static UpdaterBase.OnUpdateFinished create(RechargeDetailActivity activity) {
    return new RechargeDetailActivityUpdateCallback(activity);
  }

  @Override
  public void onUpdateFinished(boolean success, String message, Object data) {
    RechargeDetailActivity.forwardDetailLoaded(activity, success, message, data);
  }
}
