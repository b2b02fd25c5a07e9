package unnamed;

import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivityPayClick;

import rx.functions.Action1;

/**
 * Holds the RechargeDetailActivityPayClick callback object, not the activity; a Boolean emission goes to
 * its pay-succeeded forwarder.
 */
public final class RechargeDetailActivityPayBooleanAction implements Action1 {
  private final RechargeDetailActivityPayClick callback;

  private RechargeDetailActivityPayBooleanAction(RechargeDetailActivityPayClick callback) {
    this.callback = callback;
  }

  public static Action1 create(RechargeDetailActivityPayClick callback) {
    return new RechargeDetailActivityPayBooleanAction(callback);
  }

  @Override
  public void call(Object value) {
    RechargeDetailActivityPayClick.forwardPaySucceeded(callback, (Boolean) value);
  }
}
