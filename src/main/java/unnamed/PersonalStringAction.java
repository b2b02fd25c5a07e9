/*
 * Hands each emitted value to PersonalActivity.dispatchRefreshImage for the bound activity.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.PersonalActivity;

import rx.functions.Action1;

public final class PersonalStringAction implements Action1 {
  private final PersonalActivity activity;

  private PersonalStringAction(PersonalActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PersonalActivity activity) {
    return new PersonalStringAction(activity);
  }

  @Override
  public void call(Object arg) {
    // The value is cast to String, so a value of any other type throws ClassCastException.
    PersonalActivity.dispatchRefreshImage(activity, (String) arg);
  }
}
