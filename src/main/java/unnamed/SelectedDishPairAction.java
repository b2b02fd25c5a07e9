/*
 * Forwards each value from an Rx stream to SelectedDishFragment.performCountChange for the bound
 * fragment, cast to a raw android.util.Pair.
 */
package unnamed;

import android.util.Pair;

import qcl.com.cafeteria.ui.fragment.popup.SelectedDishFragment;

import rx.functions.Action1;

public final class SelectedDishPairAction implements Action1 {
   private final SelectedDishFragment fragment;

   private SelectedDishPairAction(SelectedDishFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(SelectedDishFragment fragment) {
      return new SelectedDishPairAction(fragment);
   }

   @Override
   public void call(Object value) {
      // A value that is not a Pair throws ClassCastException here; null passes through the cast
      // unchanged.
      SelectedDishFragment.performCountChange(this.fragment, (Pair)value);
   }
}
