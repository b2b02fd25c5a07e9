/*
 * Update-finished callback bound to one recharge list activity; the success flag, message and data
 * pass unchanged, together with the activity, to RechargeListActivity.forwardOrdersLoaded.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.recharge.RechargeListActivity;

public final class RechargeListActivityUpdateCallback implements UpdaterBase.OnUpdateFinished {
  /**
   * Held strongly, so the activity stays reachable while anything holds this callback.
   */
  private final RechargeListActivity activity;

  private RechargeListActivityUpdateCallback(RechargeListActivity activity) {
    this.activity = activity;
  }

  public static UpdaterBase.OnUpdateFinished create(RechargeListActivity activity) {
    return new RechargeListActivityUpdateCallback(activity);
  }

  @Override
  public void onUpdateFinished(boolean success, String message, Object data) {
    RechargeListActivity.forwardOrdersLoaded(activity, success, message, data);
  }
}
