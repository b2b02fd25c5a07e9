/*
 * Single shared, stateless RxJava error callback; unlike the fragment-bound handlers it keeps no
 * fragment and passes each Throwable to CVMainFragment.reportRxError by itself.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.CVMainFragment;

import rx.functions.Action1;

public final class CVMainFragmentErrorAction implements Action1 {
  private static final CVMainFragmentErrorAction INSTANCE = new CVMainFragmentErrorAction();

  private CVMainFragmentErrorAction() {}

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    CVMainFragment.reportRxError((Throwable) value);
  }
}
