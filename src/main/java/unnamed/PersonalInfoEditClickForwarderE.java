/*
 * Turns a view click into a call to PersonalInfoEditActivity.selectWorkType1From, passing the
 * bound activity and the clicked view. Each create call returns a new instance.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.PersonalInfoEditActivity;

public final class PersonalInfoEditClickForwarderE implements View.OnClickListener {
  private final PersonalInfoEditActivity activity;

  private PersonalInfoEditClickForwarderE(PersonalInfoEditActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalInfoEditActivity activity) {
    return new PersonalInfoEditClickForwarderE(activity);
  }

  @Override
  public void onClick(View view) {
    PersonalInfoEditActivity.selectWorkType1From(activity, view);
  }
}
