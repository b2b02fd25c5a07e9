/*
 * Receives values from an Rx stream and passes each one, as a primitive int, to
 * NutritionalDetailFragment.performSelectNutrition for the bound fragment.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.popup.NutritionalDetailFragment;

import rx.functions.Action1;

public final class NutritionalDetailIntAction implements Action1 {
   private final NutritionalDetailFragment fragment;

   private NutritionalDetailIntAction(NutritionalDetailFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(NutritionalDetailFragment fragment) {
      return new NutritionalDetailIntAction(fragment);
   }

   @Override
   public void call(Object value) {
      // The value must be an Integer: any other type raises ClassCastException, and null raises
      // NullPointerException when unboxed.
      NutritionalDetailFragment.performSelectNutrition(this.fragment, ((Integer)value).intValue());
   }
}
