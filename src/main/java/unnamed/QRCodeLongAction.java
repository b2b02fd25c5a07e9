/*
 * Hands each emitted value to QRCodeActivity.onRefreshTimerFrom for the bound activity.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.QRCodeActivity;

import rx.functions.Action1;

public final class QRCodeLongAction implements Action1 {
  private final QRCodeActivity activity;

  private QRCodeLongAction(QRCodeActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(QRCodeActivity activity) {
    return new QRCodeLongAction(activity);
  }

  @Override
  public void call(Object arg) {
    // Each value must be a Long, or the cast throws ClassCastException.
    QRCodeActivity.onRefreshTimerFrom(activity, (Long) arg);
  }
}
