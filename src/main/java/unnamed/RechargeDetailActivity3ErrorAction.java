package unnamed;

import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivity$3;

import rx.functions.Action1;

/**
 * Error counterpart for the same RechargeDetailActivity$3 stream; the emission must be a Throwable
 * or the cast throws.
 */
public final class RechargeDetailActivity3ErrorAction implements Action1 {
  private final RechargeDetailActivity$3 callback;

  private RechargeDetailActivity3ErrorAction(RechargeDetailActivity$3 callback) {
    this.callback = callback;
  }

  public static Action1 create(RechargeDetailActivity$3 callback) {
    return new RechargeDetailActivity3ErrorAction(callback);
  }

  @Override
  public void call(Object value) {
    RechargeDetailActivity$3.forwardPayFailed(callback, (Throwable) value);
  }
}
