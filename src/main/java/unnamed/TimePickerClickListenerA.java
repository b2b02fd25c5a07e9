/*
 * Turns a click into a call to TimePickerDialog.performConfirmClick for the dialog captured at
 * creation, passing the clicked view as well.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.popup.TimePickerDialog;

public final class TimePickerClickListenerA implements View.OnClickListener {
   private final TimePickerDialog dialog;

   private TimePickerClickListenerA(TimePickerDialog dialog) {
      this.dialog = dialog;
   }

   /**
    * Returns a new listener bound to the given dialog on each call.
    */
   public static View.OnClickListener create(TimePickerDialog dialog) {
      return new TimePickerClickListenerA(dialog);
   }

   @Override
   public void onClick(View view) {
      TimePickerDialog.performConfirmClick(this.dialog, view);
   }
}
