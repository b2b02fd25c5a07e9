/*
 * Takes each value from an Rx stream and hands it, as an int, to
 * OrderForOthersFragment.dispatchOthersChanged for the bound fragment.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.OrderForOthersFragment;

import rx.functions.Action1;

public final class OrderForOthersIntActionB implements Action1 {
   private final OrderForOthersFragment fragment;

   private OrderForOthersIntActionB(OrderForOthersFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(OrderForOthersFragment fragment) {
      return new OrderForOthersIntActionB(fragment);
   }

   @Override
   public void call(Object value) {
      // Anything other than a non-null Integer fails here, with ClassCastException or
      // NullPointerException.
      OrderForOthersFragment.dispatchOthersChanged(this.fragment, ((Integer)value).intValue());
   }
}
