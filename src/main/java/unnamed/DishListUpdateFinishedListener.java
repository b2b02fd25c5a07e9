/*
 * Holds a DishListFragment and a ProgressDialog. When an update task finishes, it passes both to
 * DishListFragment.handleDeleteFinished along with the task's success flag, message and result.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.fragment.popup.DishListFragment;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

public final class DishListUpdateFinishedListener implements UpdaterBase.OnUpdateFinished {
   private final DishListFragment fragment;
   /**
    * Kept alongside the fragment because the callback signature carries only the flag, message and
    * result; both references are fixed at creation.
    */
   private final ProgressDialog progressDialog;

   private DishListUpdateFinishedListener(DishListFragment fragment, ProgressDialog progressDialog) {
      this.fragment = fragment;
      this.progressDialog = progressDialog;
   }

   public static UpdaterBase.OnUpdateFinished create(DishListFragment fragment, ProgressDialog progressDialog) {
      return new DishListUpdateFinishedListener(fragment, progressDialog);
   }

   @Override
   public void onUpdateFinished(boolean success, String message, Object result) {
      DishListFragment.handleDeleteFinished(this.fragment, this.progressDialog, success, message, result);
   }
}
