/*
 * When the dialog is confirmed, calls MenuFragment.onDialogConfirmed with the fragment captured at
 * creation; nothing from the dialog itself is passed along.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.MenuFragment;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

public final class MenuOnConfirmListenerA implements ModelDialog.OnConfirmListener {
   private final MenuFragment fragment;

   private MenuOnConfirmListenerA(MenuFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Returns a new listener bound to the given fragment on each call.
    */
   public static ModelDialog.OnConfirmListener create(MenuFragment fragment) {
      return new MenuOnConfirmListenerA(fragment);
   }

   @Override
   public void onConfirm() {
      MenuFragment.onDialogConfirmed(this.fragment);
   }
}
