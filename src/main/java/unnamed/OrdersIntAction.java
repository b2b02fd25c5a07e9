/*
 * Forwards each value from an Rx stream to OrdersFragment.invokeScheduleRefresh as an int, for the
 * fragment bound when the action was created.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.OrdersFragment;

import rx.functions.Action1;

public final class OrdersIntAction implements Action1 {
   private final OrdersFragment fragment;

   private OrdersIntAction(OrdersFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(OrdersFragment fragment) {
      return new OrdersIntAction(fragment);
   }

   @Override
   public void call(Object value) {
      // Unboxing requires a non-null Integer; other values throw.
      OrdersFragment.invokeScheduleRefresh(this.fragment, ((Integer)value).intValue());
   }
}
