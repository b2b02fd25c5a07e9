/*
 * RxJava callback bound to one periods fragment; each Integer emission goes with that fragment to
 * CVPeriodsFragment.dispatchPeriodEvent.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.CVPeriodsFragment;

import rx.functions.Action1;

public final class CVPeriodsFragmentPositionAction implements Action1 {
  private final CVPeriodsFragment fragment;

  private CVPeriodsFragmentPositionAction(CVPeriodsFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CVPeriodsFragment fragment) {
    return new CVPeriodsFragmentPositionAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A non-Integer emission makes this cast throw.
    CVPeriodsFragment.dispatchPeriodEvent(fragment, (Integer) value);
  }
}
