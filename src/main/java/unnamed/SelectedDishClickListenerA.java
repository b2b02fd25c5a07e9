/*
 * Routes a click to the static SelectedDishFragment.performCloseClick, together with the fragment
 * held since the listener was created and the clicked view.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.popup.SelectedDishFragment;

public final class SelectedDishClickListenerA implements View.OnClickListener {
   private final SelectedDishFragment fragment;

   private SelectedDishClickListenerA(SelectedDishFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * A new listener is built on every call.
    */
   public static View.OnClickListener create(SelectedDishFragment fragment) {
      return new SelectedDishClickListenerA(fragment);
   }

   @Override
   public void onClick(View view) {
      SelectedDishFragment.performCloseClick(this.fragment, view);
   }
}
