/*
 * Relays a click to PhotoFragment.handlePhotoClick with the fragment bound at creation and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.popup.PhotoFragment;

public final class PhotoClickListenerA implements View.OnClickListener {
   private final PhotoFragment fragment;

   private PhotoClickListenerA(PhotoFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Each call makes a new listener for the given fragment.
    */
   public static View.OnClickListener create(PhotoFragment fragment) {
      return new PhotoClickListenerA(fragment);
   }

   @Override
   public void onClick(View view) {
      PhotoFragment.handlePhotoClick(this.fragment, view);
   }
}
