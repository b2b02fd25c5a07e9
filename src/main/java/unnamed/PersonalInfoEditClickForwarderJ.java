/*
 * Turns a view click into a call to PersonalInfoEditActivity.selectDietLevel2From, passing the
 * bound activity and the clicked view. Each create call returns a new instance.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.PersonalInfoEditActivity;

public final class PersonalInfoEditClickForwarderJ implements View.OnClickListener {
  private final PersonalInfoEditActivity activity;

  private PersonalInfoEditClickForwarderJ(PersonalInfoEditActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalInfoEditActivity activity) {
    return new PersonalInfoEditClickForwarderJ(activity);
  }

  @Override
  public void onClick(View view) {
    PersonalInfoEditActivity.selectDietLevel2From(activity, view);
  }
}
