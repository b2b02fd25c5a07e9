/*
 * Hands a click to the static NutritionalDetailFragment.performCloseClick, passing the fragment
 * kept since creation and the view that received the click.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.popup.NutritionalDetailFragment;

public final class NutritionalDetailClickListener implements View.OnClickListener {
   private final NutritionalDetailFragment fragment;

   private NutritionalDetailClickListener(NutritionalDetailFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Returns a new listener each time; its fragment reference is final.
    */
   public static View.OnClickListener create(NutritionalDetailFragment fragment) {
      return new NutritionalDetailClickListener(fragment);
   }

   @Override
   public void onClick(View view) {
      NutritionalDetailFragment.performCloseClick(this.fragment, view);
   }
}
