/*
 * RxJava error callback bound to one recharge activity; each emission, cast to Throwable, goes
 * with that activity to RechargeActivity.forwardAliPayError.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.recharge.RechargeActivity;

import rx.functions.Action1;

public final class RechargeActivityErrorAction implements Action1 {
  private final RechargeActivity activity;

  private RechargeActivityErrorAction(RechargeActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(RechargeActivity activity) {
    return new RechargeActivityErrorAction(activity);
  }

  @Override
  public void call(Object value) {
    // Non-Throwable emissions make this cast throw.
    RechargeActivity.forwardAliPayError(activity, (Throwable) value);
  }
}
