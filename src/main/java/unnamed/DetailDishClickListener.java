/*
 * Forwards a click to the static DetailDishFragment.onCloseClicked, together with the fragment
 * held since creation and the clicked view.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.popup.DetailDishFragment;

public final class DetailDishClickListener implements View.OnClickListener {
   private final DetailDishFragment fragment;

   private DetailDishClickListener(DetailDishFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Returns a fresh listener on every call; the fragment reference is final and never replaced.
    */
   public static View.OnClickListener create(DetailDishFragment fragment) {
      return new DetailDishClickListener(fragment);
   }

   @Override
   public void onClick(View view) {
      DetailDishFragment.onCloseClicked(this.fragment, view);
   }
}
