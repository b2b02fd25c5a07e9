/*
 * Hands each emitted value to QRCodeActivity.showProgressDialogFrom for the bound activity.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.QRCodeActivity;

import rx.functions.Action1;

public final class QRCodeIntegerAction implements Action1 {
  private final QRCodeActivity activity;

  private QRCodeIntegerAction(QRCodeActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(QRCodeActivity activity) {
    return new QRCodeIntegerAction(activity);
  }

  @Override
  public void call(Object arg) {
    // Each value must be an Integer, or the cast throws ClassCastException.
    QRCodeActivity.showProgressDialogFrom(activity, (Integer) arg);
  }
}
