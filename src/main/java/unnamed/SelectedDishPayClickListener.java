/*
 * Forwards each click on the view it is set on, with that view, to
 * SelectedDishFragment.performPayClick for the fragment captured at creation.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.popup.SelectedDishFragment;

public final class SelectedDishPayClickListener implements View.OnClickListener {
   private final SelectedDishFragment fragment;

   private SelectedDishPayClickListener(SelectedDishFragment fragment) {
      this.fragment = fragment;
   }

   public static View.OnClickListener create(SelectedDishFragment fragment) {
      return new SelectedDishPayClickListener(fragment);
   }

   @Override
   public void onClick(View view) {
      SelectedDishFragment.performPayClick(this.fragment, view);
   }
}
