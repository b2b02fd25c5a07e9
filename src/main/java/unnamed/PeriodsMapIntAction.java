/*
 * Passes each value from an Rx stream to PeriodsMap.invokePeriodEvent for the map bound at
 * creation.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.PeriodsMap;

import rx.functions.Action1;

public final class PeriodsMapIntAction implements Action1 {
   private final PeriodsMap map;

   private PeriodsMapIntAction(PeriodsMap map) {
      this.map = map;
   }

   public static Action1 create(PeriodsMap map) {
      return new PeriodsMapIntAction(map);
   }

   @Override
   public void call(Object value) {
      // The cast keeps the value boxed, so a null reaches the method unchanged instead of failing
      // here.
      PeriodsMap.invokePeriodEvent(this.map, (Integer)value);
   }
}
