/*
 * Turns a view click into a call to PersonalInfoEditActivity.selectWorkType2From, passing the
 * bound activity and the clicked view. Each create call returns a new instance.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.PersonalInfoEditActivity;

public final class PersonalInfoEditClickForwarderF implements View.OnClickListener {
  private final PersonalInfoEditActivity activity;

  private PersonalInfoEditClickForwarderF(PersonalInfoEditActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalInfoEditActivity activity) {
    return new PersonalInfoEditClickForwarderF(activity);
  }

  @Override
  public void onClick(View view) {
    PersonalInfoEditActivity.selectWorkType2From(activity, view);
  }
}
