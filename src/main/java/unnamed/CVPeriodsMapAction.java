/*
 * Wraps a CVPeriodsMap in an Action1 that casts each emitted value to Integer and hands it, with
 * that map, to CVPeriodsMap.dispatchMapEvent.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.CVPeriodsMap;

import rx.functions.Action1;

public final class CVPeriodsMapAction implements Action1 {
  private final CVPeriodsMap map;

  private CVPeriodsMapAction(final CVPeriodsMap map) {
    this.map = map;
  }

  public static Action1 create(final CVPeriodsMap map) {
    return new CVPeriodsMapAction(map);
  }

  @Override
  public void call(final Object obj) {
    CVPeriodsMap.dispatchMapEvent(this.map, (Integer) obj);
  }
}
