/*
 * Relays a click to PhotoFragment.handleDismissClick with the fragment bound at creation and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.popup.PhotoFragment;

public final class PhotoClickListenerB implements View.OnClickListener {
   private final PhotoFragment fragment;

   private PhotoClickListenerB(PhotoFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Each call makes a new listener for the given fragment.
    */
   public static View.OnClickListener create(PhotoFragment fragment) {
      return new PhotoClickListenerB(fragment);
   }

   @Override
   public void onClick(View view) {
      PhotoFragment.handleDismissClick(this.fragment, view);
   }
}
