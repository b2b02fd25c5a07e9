/*
 * Routes the end of an update task to DetailDishFragment.onMaterialsResult. It passes the bound
 * fragment, then the success flag, message and result exactly as received.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.fragment.popup.DetailDishFragment;

public final class DetailDishUpdateFinishedListener implements UpdaterBase.OnUpdateFinished {
   private final DetailDishFragment fragment;

   private DetailDishUpdateFinishedListener(DetailDishFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * The result is passed on as an untyped Object, with no cast in this class.
    */
   public static UpdaterBase.OnUpdateFinished create(DetailDishFragment fragment) {
      return new DetailDishUpdateFinishedListener(fragment);
   }

   @Override
   public void onUpdateFinished(boolean success, String message, Object result) {
      DetailDishFragment.onMaterialsResult(this.fragment, success, message, result);
   }
}
