/*
 * Passes every key event on a dialog to the static UpdateDialog.handleKey and returns its answer,
 * which tells Android whether the event was consumed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import qcl.com.cafeteria.ui.fragment.popup.UpdateDialog;

public final class UpdateDialogKeyListener implements DialogInterface.OnKeyListener {
   /**
    * The listener holds no state, so one shared instance serves every dialog.
    */
   private static final UpdateDialogKeyListener INSTANCE = new UpdateDialogKeyListener();

   private UpdateDialogKeyListener() {
   }

   public static DialogInterface.OnKeyListener getInstance() {
      return INSTANCE;
   }

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      return UpdateDialog.handleKey(dialog, keyCode, event);
   }
}
