package unnamed;

import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivity$3;

import rx.functions.Action1;

/**
 * Holds the RechargeDetailActivity$3 callback object, not the activity; a Boolean emission goes to
 * its pay-succeeded forwarder.
 */
public final class RechargeDetailActivity3BooleanAction implements Action1 {
  private final RechargeDetailActivity$3 callback;

  private RechargeDetailActivity3BooleanAction(RechargeDetailActivity$3 callback) {
    this.callback = callback;
  }

  public static Action1 create(RechargeDetailActivity$3 callback) {
    return new RechargeDetailActivity3BooleanAction(callback);
  }

  @Override
  public void call(Object value) {
    RechargeDetailActivity$3.forwardPaySucceeded(callback, (Boolean) value);
  }
}
