/*
 * Captures a fragment, a success flag and a message at creation, and replays them to
 * OrdersFragment.invokeHandleLoadResult when run.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.OrdersFragment;

public final class OrdersRunnableWithArgs implements Runnable {
   private final OrdersFragment fragment;
   private final boolean success;
   private final String message;

   private OrdersRunnableWithArgs(OrdersFragment fragment, boolean success, String message) {
      this.fragment = fragment;
      this.success = success;
      this.message = message;
   }

   /**
    * The arguments are frozen here, so a later run sees these values even if the caller's state
    * has changed since.
    */
   public static Runnable create(OrdersFragment fragment, boolean success, String message) {
      return new OrdersRunnableWithArgs(fragment, success, message);
   }

   @Override
   public void run() {
      OrdersFragment.invokeHandleLoadResult(this.fragment, this.success, this.message);
   }
}
