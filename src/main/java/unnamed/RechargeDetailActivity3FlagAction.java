package unnamed;

import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivity$3;

import rx.functions.Action1;

/**
 * Boolean emissions from the reload stream go to the reloaded-result forwarder on
 * RechargeDetailActivity$3; the cast fails on any other type.
 */
public final class RechargeDetailActivity3FlagAction implements Action1 {
  private final RechargeDetailActivity$3 callback;

  private RechargeDetailActivity3FlagAction(RechargeDetailActivity$3 callback) {
    this.callback = callback;
  }

  public static Action1 create(RechargeDetailActivity$3 callback) {
    return new RechargeDetailActivity3FlagAction(callback);
  }

  @Override
  public void call(Object value) {
    RechargeDetailActivity$3.forwardPayResultReloaded(callback, (Boolean) value);
  }
}
