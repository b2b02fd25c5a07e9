/*
 * Captures a flag and a text when it is created and passes both, with each emitted value left
 * uncast, to RegisterActivity.onUpdateResultEmitted.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.RegisterActivity;

import rx.functions.Action1;

public final class RegisterAction implements Action1 {
  private final RegisterActivity activity;

  private final boolean flag;

  private final String text;

  private RegisterAction(RegisterActivity activity, boolean flag, String text) {
    this.activity = activity;
    this.flag = flag;
    this.text = text;
  }

  public static Action1 create(RegisterActivity activity, boolean flag, String text) {
    return new RegisterAction(activity, flag, text);
  }

  @Override
  public void call(Object arg) {
    // The flag and text stay fixed for every emission, so different values need a new instance.
    RegisterActivity.onUpdateResultEmitted(activity, flag, text, arg);
  }
}
