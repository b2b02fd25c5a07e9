/*
 * RxJava callback bound to one main fragment; each Integer emission goes with that fragment to
 * CVMainFragment.dispatchRefreshEvent.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.CVMainFragment;

import rx.functions.Action1;

public final class CVMainFragmentPositionAction implements Action1 {
  private final CVMainFragment fragment;

  private CVMainFragmentPositionAction(CVMainFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CVMainFragment fragment) {
    return new CVMainFragmentPositionAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A non-Integer emission makes this cast throw.
    CVMainFragment.dispatchRefreshEvent(fragment, (Integer) value);
  }
}
