package unnamed;

import qcl.com.cafeteria.ui.activity.PersonalInfoEditActivity;

import rx.android.widget.OnTextChangeEvent;
import rx.functions.Action1;

/**
 * Each emitted value must be an OnTextChangeEvent; it is handed to the weight text-change handler
 * of the bound activity.
 */
public final class PersonalInfoEditTextChangeA implements Action1 {
  private final PersonalInfoEditActivity activity;

  private PersonalInfoEditTextChangeA(PersonalInfoEditActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PersonalInfoEditActivity activity) {
    return new PersonalInfoEditTextChangeA(activity);
  }

  @Override
  public void call(Object arg) {
    PersonalInfoEditActivity.onWeightTextChangedFrom(activity, (OnTextChangeEvent) arg);
  }
}
