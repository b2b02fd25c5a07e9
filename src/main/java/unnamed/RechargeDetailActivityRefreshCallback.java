/*
 * Update-finished callback bound to one recharge detail activity; the success flag, message and
 * data pass unchanged, together with the activity, to
 * RechargeDetailActivity.forwardDetailReloaded.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivity;

public final class RechargeDetailActivityRefreshCallback implements UpdaterBase.OnUpdateFinished {
  private final RechargeDetailActivity activity;

  private RechargeDetailActivityRefreshCallback(RechargeDetailActivity activity) {
    this.activity = activity;
  }

  public static UpdaterBase.OnUpdateFinished create(RechargeDetailActivity activity) {
    return new RechargeDetailActivityRefreshCallback(activity);
  }

  @Override
  public void onUpdateFinished(boolean success, String message, Object data) {
    // Goes to forwardDetailReloaded, while the sibling callback uses forwardDetailLoaded; swapping
    // the two sends results to the wrong handler.
    RechargeDetailActivity.forwardDetailReloaded(activity, success, message, data);
  }
}
