package unnamed;

import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivityPayClick;

import rx.functions.Action1;

/**
 * Error counterpart for the same RechargeDetailActivityPayClick stream; the emission must be a Throwable
 * or the cast throws.
 */
public final class RechargeDetailActivityPayErrorAction implements Action1 {
  private final RechargeDetailActivityPayClick callback;

  private RechargeDetailActivityPayErrorAction(RechargeDetailActivityPayClick callback) {
    this.callback = callback;
  }

  public static Action1 create(RechargeDetailActivityPayClick callback) {
    return new RechargeDetailActivityPayErrorAction(callback);
  }

  @Override
  public void call(Object value) {
    RechargeDetailActivityPayClick.forwardPayFailed(callback, (Throwable) value);
  }
}
