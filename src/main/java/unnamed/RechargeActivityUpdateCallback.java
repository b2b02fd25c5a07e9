/*
 * Update-finished callback bound to one recharge activity; the success flag, message and data pass
 * unchanged, together with the activity, to RechargeActivity.forwardCommitResult.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.recharge.RechargeActivity;

public final class RechargeActivityUpdateCallback implements UpdaterBase.OnUpdateFinished {
  /**
   * Held strongly, so the activity stays reachable while anything holds this callback.
   */
  private final RechargeActivity activity;

  private RechargeActivityUpdateCallback(RechargeActivity activity) {
    this.activity = activity;
  }

  public static UpdaterBase.OnUpdateFinished create(RechargeActivity activity) {
    return new RechargeActivityUpdateCallback(activity);
  }

  @Override
  public void onUpdateFinished(boolean success, String message, Object data) {
    RechargeActivity.forwardCommitResult(activity, success, message, data);
  }
}
