/*
 * Enables or disables the captured view from each emitted value.
 */
package unnamed;

import android.view.View;

import rx.functions.Action1;

public final class QrRegisterEnabledAction implements Action1 {
  private final View view;

  private QrRegisterEnabledAction(View view) {
    this.view = view;
  }

  public static Action1 create(View view) {
    return new QrRegisterEnabledAction(view);
  }

  @Override
  public void call(Object arg) {
    // The value must be a Boolean; a null throws NullPointerException when it is unboxed.
    view.setEnabled((Boolean) arg);
  }
}
