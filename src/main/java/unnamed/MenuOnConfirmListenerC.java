/*
 * On dialog confirmation, calls the static MenuFragment.onNoticeConfirmed with no arguments, so no
 * fragment reference is needed.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.MenuFragment;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

public final class MenuOnConfirmListenerC implements ModelDialog.OnConfirmListener {
   /**
    * The listener holds no state, so one shared instance is returned to every caller.
    */
   private static final MenuOnConfirmListenerC INSTANCE = new MenuOnConfirmListenerC();

   private MenuOnConfirmListenerC() {
   }

   public static ModelDialog.OnConfirmListener getInstance() {
      return INSTANCE;
   }

   @Override
   public void onConfirm() {
      MenuFragment.onNoticeConfirmed();
   }
}
