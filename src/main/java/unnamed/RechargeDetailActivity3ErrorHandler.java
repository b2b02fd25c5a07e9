package unnamed;

import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivity$3;

import rx.functions.Action1;

/**
 * Error handler for the reload stream on RechargeDetailActivity$3; kept apart from the first error
 * action so each stream's failures reach their own handler.
 */
public final class RechargeDetailActivity3ErrorHandler implements Action1 {
  private final RechargeDetailActivity$3 callback;

  private RechargeDetailActivity3ErrorHandler(RechargeDetailActivity$3 callback) {
    this.callback = callback;
  }

  public static Action1 create(RechargeDetailActivity$3 callback) {
    return new RechargeDetailActivity3ErrorHandler(callback);
  }

  @Override
  public void call(Object value) {
    RechargeDetailActivity$3.forwardPayErrorReloaded(callback, (Throwable) value);
  }
}
