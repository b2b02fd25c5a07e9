/*
 * RxJava callback bound to one recharge activity; each Boolean emission is passed with that
 * activity to RechargeActivity.forwardAliPaySuccess.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.recharge.RechargeActivity;

import rx.functions.Action1;

public final class RechargeActivityBooleanAction implements Action1 {
  private final RechargeActivity activity;

  private RechargeActivityBooleanAction(RechargeActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(RechargeActivity activity) {
    return new RechargeActivityBooleanAction(activity);
  }

  @Override
  public void call(Object value) {
    // A non-Boolean emission makes this cast throw.
    RechargeActivity.forwardAliPaySuccess(activity, (Boolean) value);
  }
}
