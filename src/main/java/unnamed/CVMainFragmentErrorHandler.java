/*
 * RxJava error callback bound to one main fragment; each emission, cast to Throwable, goes with
 * that fragment to CVMainFragment.dispatchRxError rather than to the fragment-free reportRxError.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.CVMainFragment;

import rx.functions.Action1;

public final class CVMainFragmentErrorHandler implements Action1 {
  private final CVMainFragment fragment;

  private CVMainFragmentErrorHandler(CVMainFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CVMainFragment fragment) {
    return new CVMainFragmentErrorHandler(fragment);
  }

  @Override
  public void call(Object value) {
    CVMainFragment.dispatchRxError(fragment, (Throwable) value);
  }
}
