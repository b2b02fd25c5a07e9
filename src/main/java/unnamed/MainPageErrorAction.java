/*
 * Adapts MainPageFragment.reportError to RxJava's Action1 for use as an error callback; since it
 * holds no state, one shared instance serves every caller.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.MainPageFragment;

import rx.functions.Action1;

public final class MainPageErrorAction implements Action1 {
  private final static MainPageErrorAction instance = new MainPageErrorAction();

  private MainPageErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(final Object o) {
    MainPageFragment.reportError((Throwable) o);
  }
}
