package unnamed;

import qcl.com.cafeteria.ui.activity.PersonalInfoEditActivity;

import rx.android.widget.OnTextChangeEvent;
import rx.functions.Action1;

/**
 * Each emitted value must be an OnTextChangeEvent; it is handed to the height text-change handler
 * of the bound activity.
 */
public final class PersonalInfoEditTextChangeB implements Action1 {
  private final PersonalInfoEditActivity activity;

  private PersonalInfoEditTextChangeB(PersonalInfoEditActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PersonalInfoEditActivity activity) {
    return new PersonalInfoEditTextChangeB(activity);
  }

  @Override
  public void call(Object arg) {
    PersonalInfoEditActivity.onHeightTextChangedFrom(activity, (OnTextChangeEvent) arg);
  }
}
