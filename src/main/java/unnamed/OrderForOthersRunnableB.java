/*
 * Wraps a call to OrderForOthersFragment.dispatchResetFriends for the fragment captured at
 * creation, so it can be run later by any executor or handler.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.OrderForOthersFragment;

public final class OrderForOthersRunnableB implements Runnable {
   private final OrderForOthersFragment fragment;

   private OrderForOthersRunnableB(OrderForOthersFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Returns a new task for the given fragment on each call.
    */
   public static Runnable create(OrderForOthersFragment fragment) {
      return new OrderForOthersRunnableB(fragment);
   }

   @Override
   public void run() {
      OrderForOthersFragment.dispatchResetFriends(this.fragment);
   }
}
