package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivity;
import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivityPollTimer;

/**
 * Delivers a detail result to a static forwarder on the nested RechargeDetailActivityPollTimer while
 * holding the outer activity, so the activity stays reachable until the callback is released.
 */
public final class RechargeDetailSubUpdateCallback implements UpdaterBase.OnUpdateFinished {
  private final RechargeDetailActivity activity;

  private RechargeDetailSubUpdateCallback(RechargeDetailActivity activity) {
    this.activity = activity;
  }

  public static UpdaterBase.OnUpdateFinished create(RechargeDetailActivity activity) {
    return new RechargeDetailSubUpdateCallback(activity);
  }

  @Override
  public void onUpdateFinished(boolean success, String message, Object data) {
    RechargeDetailActivityPollTimer.forwardTimerDetail(activity, success, message, data);
  }
}
