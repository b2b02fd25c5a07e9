/*
 * Turns a view click into a call to PersonalInfoEditActivity.selectWorkType3From, passing the
 * bound activity and the clicked view. Each create call returns a new instance.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.PersonalInfoEditActivity;

public final class PersonalInfoEditClickForwarderG implements View.OnClickListener {
  private final PersonalInfoEditActivity activity;

  private PersonalInfoEditClickForwarderG(PersonalInfoEditActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalInfoEditActivity activity) {
    return new PersonalInfoEditClickForwarderG(activity);
  }

  @Override
  public void onClick(View view) {
    PersonalInfoEditActivity.selectWorkType3From(activity, view);
  }
}
