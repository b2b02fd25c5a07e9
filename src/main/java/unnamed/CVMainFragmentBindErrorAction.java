/*
 * RxJava error callback bound to one main fragment; each emission, cast to Throwable, is passed
 * with that fragment to CVMainFragment.dispatchIgnoredError.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.CVMainFragment;

import rx.functions.Action1;

public final class CVMainFragmentBindErrorAction implements Action1 {
  private final CVMainFragment fragment;

  private CVMainFragmentBindErrorAction(CVMainFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CVMainFragment fragment) {
    return new CVMainFragmentBindErrorAction(fragment);
  }

  @Override
  public void call(Object value) {
    // Non-Throwable emissions make this cast throw.
    CVMainFragment.dispatchIgnoredError(fragment, (Throwable) value);
  }
}
