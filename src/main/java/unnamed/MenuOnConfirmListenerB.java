/*
 * On dialog confirmation, calls the static MenuFragment.onTipConfirmed with no arguments, so no
 * fragment reference is needed.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.MenuFragment;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

public final class MenuOnConfirmListenerB implements ModelDialog.OnConfirmListener {
   /**
    * The listener holds no state, so one shared instance is returned to every caller.
    */
   private static final MenuOnConfirmListenerB INSTANCE = new MenuOnConfirmListenerB();

   private MenuOnConfirmListenerB() {
   }

   public static ModelDialog.OnConfirmListener getInstance() {
      return INSTANCE;
   }

   @Override
   public void onConfirm() {
      MenuFragment.onTipConfirmed();
   }
}
