/*
 * Passes a click to the static OrderForOthersFragment.dispatchCommitClick, together with the
 * fragment stored at creation and the clicked view.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.OrderForOthersFragment;

public final class OrderForOthersClickListenerA implements View.OnClickListener {
   private final OrderForOthersFragment fragment;

   private OrderForOthersClickListenerA(OrderForOthersFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Each call returns a new listener bound to the given fragment.
    */
   public static View.OnClickListener create(OrderForOthersFragment fragment) {
      return new OrderForOthersClickListenerA(fragment);
   }

   @Override
   public void onClick(View view) {
      OrderForOthersFragment.dispatchCommitClick(this.fragment, view);
   }
}
