/*
 * Turns a view click into a call to PersonalInfoEditActivity.selectWorkType4From, passing the
 * bound activity and the clicked view. Each create call returns a new instance.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.PersonalInfoEditActivity;

public final class PersonalInfoEditClickForwarderH implements View.OnClickListener {
  private final PersonalInfoEditActivity activity;

  private PersonalInfoEditClickForwarderH(PersonalInfoEditActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalInfoEditActivity activity) {
    return new PersonalInfoEditClickForwarderH(activity);
  }

  @Override
  public void onClick(View view) {
    PersonalInfoEditActivity.selectWorkType4From(activity, view);
  }
}
