/*
 * Captures a flag and a text when it is created and passes both, with each emitted value left
 * uncast, to QrRegisterActivity.onUpdateResultEmitted.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.QrRegisterActivity;

import rx.functions.Action1;

public final class QrRegisterAction implements Action1 {
  private final QrRegisterActivity activity;

  private final boolean flag;

  private final String text;

  private QrRegisterAction(QrRegisterActivity activity, boolean flag, String text) {
    this.activity = activity;
    this.flag = flag;
    this.text = text;
  }

  public static Action1 create(QrRegisterActivity activity, boolean flag, String text) {
    return new QrRegisterAction(activity, flag, text);
  }

  @Override
  public void call(Object arg) {
    // The flag and text stay fixed for every emission, so different values need a new create call.
    QrRegisterActivity.onUpdateResultEmitted(activity, flag, text, arg);
  }
}
