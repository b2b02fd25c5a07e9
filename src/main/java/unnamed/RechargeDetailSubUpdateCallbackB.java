package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivity;
import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivityPollTimer;

/**
 * Twin of RechargeDetailSubUpdateCallback that routes to the reload forwarder on
 * RechargeDetailActivityPollTimer; swapping the two would send results to the wrong handler.
 */
public final class RechargeDetailSubUpdateCallbackB implements UpdaterBase.OnUpdateFinished {
  private final RechargeDetailActivity activity;

  private RechargeDetailSubUpdateCallbackB(RechargeDetailActivity activity) {
    this.activity = activity;
  }

  public static UpdaterBase.OnUpdateFinished create(RechargeDetailActivity activity) {
    return new RechargeDetailSubUpdateCallbackB(activity);
  }

  @Override
  public void onUpdateFinished(boolean success, String message, Object data) {
    RechargeDetailActivityPollTimer.forwardTimerReload(activity, success, message, data);
  }
}
