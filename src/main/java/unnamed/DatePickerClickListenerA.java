/*
 * Turns a click into a call to DatePickerDialog.onCancelClicked for the dialog captured at
 * creation, passing the clicked view through unchanged.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.popup.DatePickerDialog;

public final class DatePickerClickListenerA implements View.OnClickListener {
   private final DatePickerDialog dialog;

   private DatePickerClickListenerA(DatePickerDialog dialog) {
      this.dialog = dialog;
   }

   /**
    * Each call returns a new listener bound to the given dialog.
    */
   public static View.OnClickListener create(DatePickerDialog dialog) {
      return new DatePickerClickListenerA(dialog);
   }

   @Override
   public void onClick(View view) {
      DatePickerDialog.onCancelClicked(this.dialog, view);
   }
}
