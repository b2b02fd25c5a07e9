/*
 * Sends a click to DishListFragment.handlePayClick with the fragment bound at creation and the
 * view that was clicked.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.popup.DishListFragment;

public final class DishListClickListenerA implements View.OnClickListener {
   private final DishListFragment fragment;

   private DishListClickListenerA(DishListFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Returns a new listener for the given fragment on each call.
    */
   public static View.OnClickListener create(DishListFragment fragment) {
      return new DishListClickListenerA(fragment);
   }

   @Override
   public void onClick(View view) {
      DishListFragment.handlePayClick(this.fragment, view);
   }
}
