/*
 * Starts OrdersFragment.invokeLoadFirstPage for the bound fragment whenever the SwipeRefreshLayout
 * reports a refresh gesture.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import qcl.com.cafeteria.ui.fragment.OrdersFragment;

public final class OrdersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   private final OrdersFragment fragment;

   private OrdersRefreshListener(OrdersFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Returns a new listener tied to the given fragment on each call.
    */
   public static SwipeRefreshLayout.OnRefreshListener create(OrdersFragment fragment) {
      return new OrdersRefreshListener(fragment);
   }

   @Override
   public void onRefresh() {
      OrdersFragment.invokeLoadFirstPage(this.fragment);
   }
}
