/*
 * Wraps a MainPageFragment in an Action1 that casts each emitted value to Integer and passes it,
 * still boxed, with the fragment to MainPageFragment.notifyPeriodStateChanged; a non-Integer value
 * fails the cast.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.MainPageFragment;

import rx.functions.Action1;

public final class MainPageSelectAction implements Action1 {
  private final MainPageFragment mainPageFragment;

  private MainPageSelectAction(final MainPageFragment mainPageFragment) {
    super();
    this.mainPageFragment = mainPageFragment;
  }

  public static Action1 create(final MainPageFragment mainPageFragment) {
    return new MainPageSelectAction(mainPageFragment);
  }

  @Override
  public void call(final Object o) {
    MainPageFragment.notifyPeriodStateChanged(this.mainPageFragment, (Integer) o);
  }
}
