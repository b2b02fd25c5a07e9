/*
 * When the dialog is confirmed, calls MenuFragment.onActionConfirmed with the fragment captured at
 * creation; nothing from the dialog itself is passed along.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.MenuFragment;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

public final class MenuOnConfirmListenerE implements ModelDialog.OnConfirmListener {
   private final MenuFragment fragment;

   private MenuOnConfirmListenerE(MenuFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Returns a new listener bound to the given fragment on each call.
    */
   public static ModelDialog.OnConfirmListener create(MenuFragment fragment) {
      return new MenuOnConfirmListenerE(fragment);
   }

   @Override
   public void onConfirm() {
      MenuFragment.onActionConfirmed(this.fragment);
   }
}
