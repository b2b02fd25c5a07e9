/*
 * Merges the latest events from three text fields into one value through
 * RegisterActivity.combineTextChanges.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.RegisterActivity;

import rx.android.widget.OnTextChangeEvent;
import rx.functions.Func3;

public final class RegisterCombiner implements Func3 {
  private final static RegisterCombiner INSTANCE = new RegisterCombiner();

  private RegisterCombiner() {
  }

  public static Func3 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object result1, Object result2, Object result3) {
    // All three inputs are cast to OnTextChangeEvent; the instance is stateless, so one copy is
    // shared.
    return RegisterActivity.combineTextChanges((OnTextChangeEvent) result1, (OnTextChangeEvent) result2, (OnTextChangeEvent) result3);
  }
}
