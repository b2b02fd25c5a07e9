/*
 * Adapts CVPeriodsMap.onRxError to RxJava's Action1 for use as an error callback; since it holds
 * no state, one shared instance serves every caller.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.CVPeriodsMap;

import rx.functions.Action1;

public final class CVPeriodsMapErrorAction implements Action1 {
  private final static CVPeriodsMapErrorAction instance = new CVPeriodsMapErrorAction();

  private CVPeriodsMapErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(final Object obj) {
    CVPeriodsMap.onRxError((Throwable) obj);
  }
}
