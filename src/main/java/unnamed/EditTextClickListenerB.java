/*
 * Forwards a click to EditTextFragment.handleConfirmClick, passing the fragment captured at
 * creation and the clicked view.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

public final class EditTextClickListenerB implements View.OnClickListener {
   private final EditTextFragment fragment;

   private EditTextClickListenerB(EditTextFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Each call builds a new listener bound to the given fragment.
    */
   public static View.OnClickListener create(EditTextFragment fragment) {
      return new EditTextClickListenerB(fragment);
   }

   @Override
   public void onClick(View view) {
      EditTextFragment.handleConfirmClick(this.fragment, view);
   }
}
