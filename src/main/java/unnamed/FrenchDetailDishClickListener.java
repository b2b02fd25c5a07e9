/*
 * Passes a click to the static FrenchDetailDishFragment.handleCloseClick, together with the
 * fragment stored when the listener was made and the view that was clicked.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.popup.FrenchDetailDishFragment;

public final class FrenchDetailDishClickListener implements View.OnClickListener {
   private final FrenchDetailDishFragment fragment;

   private FrenchDetailDishClickListener(FrenchDetailDishFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * A new listener is made on each call; the stored fragment never changes.
    */
   public static View.OnClickListener create(FrenchDetailDishFragment fragment) {
      return new FrenchDetailDishClickListener(fragment);
   }

   @Override
   public void onClick(View view) {
      FrenchDetailDishFragment.handleCloseClick(this.fragment, view);
   }
}
