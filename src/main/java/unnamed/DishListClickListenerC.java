/*
 * Sends a click to DishListFragment.handleModifyClick with the fragment bound at creation and the
 * view that was clicked.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.popup.DishListFragment;

public final class DishListClickListenerC implements View.OnClickListener {
   private final DishListFragment fragment;

   private DishListClickListenerC(DishListFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Returns a new listener for the given fragment on each call.
    */
   public static View.OnClickListener create(DishListFragment fragment) {
      return new DishListClickListenerC(fragment);
   }

   @Override
   public void onClick(View view) {
      DishListFragment.handleModifyClick(this.fragment, view);
   }
}
