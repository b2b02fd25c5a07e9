/*
 * Wraps a call to OrderForOthersFragment.dispatchResetDays for the fragment captured at creation,
 * so it can be run later by any executor or handler.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.OrderForOthersFragment;

public final class OrderForOthersRunnableA implements Runnable {
   private final OrderForOthersFragment fragment;

   private OrderForOthersRunnableA(OrderForOthersFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Returns a new task for the given fragment on each call.
    */
   public static Runnable create(OrderForOthersFragment fragment) {
      return new OrderForOthersRunnableA(fragment);
   }

   @Override
   public void run() {
      OrderForOthersFragment.dispatchResetDays(this.fragment);
   }
}
