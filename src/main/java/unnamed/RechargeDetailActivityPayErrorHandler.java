package unnamed;

import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivityPayClick;

import rx.functions.Action1;

/**
 * Error handler for the reload stream on RechargeDetailActivityPayClick; kept apart from the first error
 * action so each stream's failures reach their own handler.
 */
public final class RechargeDetailActivityPayErrorHandler implements Action1 {
  private final RechargeDetailActivityPayClick callback;

  private RechargeDetailActivityPayErrorHandler(RechargeDetailActivityPayClick callback) {
    this.callback = callback;
  }

  public static Action1 create(RechargeDetailActivityPayClick callback) {
    return new RechargeDetailActivityPayErrorHandler(callback);
  }

  @Override
  public void call(Object value) {
    RechargeDetailActivityPayClick.forwardPayErrorReloaded(callback, (Throwable) value);
  }
}
