/*
 * Turns a click into a call to DatePickerDialog.onConfirmClicked for the dialog captured at
 * creation, passing the clicked view through unchanged.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.popup.DatePickerDialog;

public final class DatePickerClickListenerB implements View.OnClickListener {
   private final DatePickerDialog dialog;

   private DatePickerClickListenerB(DatePickerDialog dialog) {
      this.dialog = dialog;
   }

   /**
    * Each call returns a new listener bound to the given dialog.
    */
   public static View.OnClickListener create(DatePickerDialog dialog) {
      return new DatePickerClickListenerB(dialog);
   }

   @Override
   public void onClick(View view) {
      DatePickerDialog.onConfirmClicked(this.dialog, view);
   }
}
