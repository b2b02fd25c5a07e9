package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivity;
import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivityRecheckClick;

/**
 * Holds the outer activity and calls a static forwarder on RechargeDetailActivityRecheckClick, passing the
 * reload-order result through unchanged; the activity stays reachable while the callback is held.
 */
public final class RechargeDetailActivityRecheckUpdateCallback implements UpdaterBase.OnUpdateFinished {
  private final RechargeDetailActivity activity;

  private RechargeDetailActivityRecheckUpdateCallback(RechargeDetailActivity activity) {
    this.activity = activity;
  }

  public static UpdaterBase.OnUpdateFinished create(RechargeDetailActivity activity) {
    return new RechargeDetailActivityRecheckUpdateCallback(activity);
  }

  @Override
  public void onUpdateFinished(boolean success, String message, Object data) {
    RechargeDetailActivityRecheckClick.forwardReloadOrder(activity, success, message, data);
  }
}
