/*
 * Turns a view click into a call to PersonalInfoEditActivity.onSubmitClickFrom, passing the bound
 * activity and the clicked view. Each create call returns a new instance.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.PersonalInfoEditActivity;

public final class PersonalInfoEditClickForwarderL implements View.OnClickListener {
  private final PersonalInfoEditActivity activity;

  private PersonalInfoEditClickForwarderL(PersonalInfoEditActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalInfoEditActivity activity) {
    return new PersonalInfoEditClickForwarderL(activity);
  }

  @Override
  public void onClick(View view) {
    PersonalInfoEditActivity.onSubmitClickFrom(activity, view);
  }
}
