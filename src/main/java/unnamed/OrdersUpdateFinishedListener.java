/*
 * Sends the outcome of an update task to OrdersFragment.invokeOnNextPageLoaded, with the bound
 * fragment first, then the success flag, message and result unchanged.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.fragment.OrdersFragment;

public final class OrdersUpdateFinishedListener implements UpdaterBase.OnUpdateFinished {
   private final OrdersFragment fragment;

   private OrdersUpdateFinishedListener(OrdersFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Returns a new listener for the given fragment on each call.
    */
   public static UpdaterBase.OnUpdateFinished create(OrdersFragment fragment) {
      return new OrdersUpdateFinishedListener(fragment);
   }

   @Override
   public void onUpdateFinished(boolean success, String message, Object result) {
      OrdersFragment.invokeOnNextPageLoaded(this.fragment, success, message, result);
   }
}
