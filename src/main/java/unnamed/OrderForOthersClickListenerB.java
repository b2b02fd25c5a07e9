/*
 * Passes a click to the static OrderForOthersFragment.dispatchPeriodClick, together with the
 * fragment stored at creation and the clicked view.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.OrderForOthersFragment;

public final class OrderForOthersClickListenerB implements View.OnClickListener {
   private final OrderForOthersFragment fragment;

   private OrderForOthersClickListenerB(OrderForOthersFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Each call returns a new listener bound to the given fragment.
    */
   public static View.OnClickListener create(OrderForOthersFragment fragment) {
      return new OrderForOthersClickListenerB(fragment);
   }

   @Override
   public void onClick(View view) {
      OrderForOthersFragment.dispatchPeriodClick(this.fragment, view);
   }
}
