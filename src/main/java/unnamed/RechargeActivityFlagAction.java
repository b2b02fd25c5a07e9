/*
 * RxJava callback bound to one recharge activity; each Boolean emission goes with that activity to
 * RechargeActivity.forwardWxPaySuccess, not to the AliPay forwarder.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.recharge.RechargeActivity;

import rx.functions.Action1;

public final class RechargeActivityFlagAction implements Action1 {
  private final RechargeActivity activity;

  private RechargeActivityFlagAction(RechargeActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(RechargeActivity activity) {
    return new RechargeActivityFlagAction(activity);
  }

  @Override
  public void call(Object value) {
    RechargeActivity.forwardWxPaySuccess(activity, (Boolean) value);
  }
}
