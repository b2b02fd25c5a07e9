package unnamed;

import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivityPayClick;

import rx.functions.Action1;

/**
 * Boolean emissions from the reload stream go to the reloaded-result forwarder on
 * RechargeDetailActivityPayClick; the cast fails on any other type.
 */
public final class RechargeDetailActivityPayFlagAction implements Action1 {
  private final RechargeDetailActivityPayClick callback;

  private RechargeDetailActivityPayFlagAction(RechargeDetailActivityPayClick callback) {
    this.callback = callback;
  }

  public static Action1 create(RechargeDetailActivityPayClick callback) {
    return new RechargeDetailActivityPayFlagAction(callback);
  }

  @Override
  public void call(Object value) {
    RechargeDetailActivityPayClick.forwardPayResultReloaded(callback, (Boolean) value);
  }
}
