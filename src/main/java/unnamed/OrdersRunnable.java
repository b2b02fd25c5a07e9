/*
 * Defers a call to OrdersFragment.invokeRunTask for the fragment captured at creation until the
 * task is run.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.OrdersFragment;

public final class OrdersRunnable implements Runnable {
   private final OrdersFragment fragment;

   private OrdersRunnable(OrdersFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * A new task is built on each call.
    */
   public static Runnable create(OrdersFragment fragment) {
      return new OrdersRunnable(fragment);
   }

   @Override
   public void run() {
      OrdersFragment.invokeRunTask(this.fragment);
   }
}
