package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.popup.SelectedDishFragment;

/**
 * Pay-button listener bound to one SelectedDishFragment, forwarding the clicked view to its static
 * dispatcher.
 */
public final class SelectedDishClickListenerB implements View.OnClickListener {
   private final SelectedDishFragment fragment;

   private SelectedDishClickListenerB(SelectedDishFragment fragment) {
      this.fragment = fragment;
   }

   public static View.OnClickListener create(SelectedDishFragment fragment) {
      return new SelectedDishClickListenerB(fragment);
   }

   @Override
   public void onClick(View view) {
      SelectedDishFragment.dispatchPayClick(this.fragment, view);
   }
}
