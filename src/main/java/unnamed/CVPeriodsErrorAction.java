/*
 * Adapts CVPeriodsFragment.onRxError to RxJava's Action1 for use as an error callback; since it
 * holds no state, one shared instance serves every caller.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.CVPeriodsFragment;

import rx.functions.Action1;

public final class CVPeriodsErrorAction implements Action1 {
  private final static CVPeriodsErrorAction instance = new CVPeriodsErrorAction();

  private CVPeriodsErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(final Object obj) {
    CVPeriodsFragment.onRxError((Throwable) obj);
  }
}
