/*
 * Passes editor actions from a TextView to PersonalInfoEditActivity.onHeightEditorActionFrom,
 * along with the bound activity.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import qcl.com.cafeteria.ui.activity.PersonalInfoEditActivity;

public final class PersonalInfoEditEditorActionB implements TextView.OnEditorActionListener {
  private final PersonalInfoEditActivity activity;

  private PersonalInfoEditEditorActionB(PersonalInfoEditActivity activity) {
    this.activity = activity;
  }

  public static TextView.OnEditorActionListener create(PersonalInfoEditActivity activity) {
    return new PersonalInfoEditEditorActionB(activity);
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    // The helper's boolean goes back to Android unchanged; true tells the TextView that the action
    // was consumed.
    return PersonalInfoEditActivity.onHeightEditorActionFrom(activity, view, actionId, event);
  }
}
