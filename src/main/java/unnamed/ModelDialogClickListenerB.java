/*
 * Routes a click to ModelDialog.performCancelClick, handing over the dialog bound at creation and
 * the clicked view.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

public final class ModelDialogClickListenerB implements View.OnClickListener {
   private final ModelDialog dialog;

   private ModelDialogClickListenerB(ModelDialog dialog) {
      this.dialog = dialog;
   }

   /**
    * Each call returns a new listener tied to the given dialog.
    */
   public static View.OnClickListener create(ModelDialog dialog) {
      return new ModelDialogClickListenerB(dialog);
   }

   @Override
   public void onClick(View view) {
      ModelDialog.performCancelClick(this.dialog, view);
   }
}
