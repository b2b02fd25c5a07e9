/*
 * Turns a view click into a call to PersonalInfoEditActivity.selectFemaleFrom, passing the bound
 * activity and the clicked view. Each create call returns a new instance.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.PersonalInfoEditActivity;

public final class PersonalInfoEditClickForwarderD implements View.OnClickListener {
  private final PersonalInfoEditActivity activity;

  private PersonalInfoEditClickForwarderD(PersonalInfoEditActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalInfoEditActivity activity) {
    return new PersonalInfoEditClickForwarderD(activity);
  }

  @Override
  public void onClick(View view) {
    PersonalInfoEditActivity.selectFemaleFrom(activity, view);
  }
}
