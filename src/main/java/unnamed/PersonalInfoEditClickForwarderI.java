/*
 * Turns a view click into a call to PersonalInfoEditActivity.selectDietLevel1From, passing the
 * bound activity and the clicked view. Each create call returns a new instance.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.PersonalInfoEditActivity;

public final class PersonalInfoEditClickForwarderI implements View.OnClickListener {
  private final PersonalInfoEditActivity activity;

  private PersonalInfoEditClickForwarderI(PersonalInfoEditActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalInfoEditActivity activity) {
    return new PersonalInfoEditClickForwarderI(activity);
  }

  @Override
  public void onClick(View view) {
    PersonalInfoEditActivity.selectDietLevel1From(activity, view);
  }
}
