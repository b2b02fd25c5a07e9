/*
 * Wraps a MainPageFragment in an Action1 that casts each emitted value to Integer, unboxes it and
 * passes it, with the fragment, to MainPageFragment.notifyOrderChanged; a null value throws on
 * unboxing.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.MainPageFragment;

import rx.functions.Action1;

public final class MainPageIndexAction implements Action1 {
  private final MainPageFragment mainPageFragment;

  private MainPageIndexAction(final MainPageFragment mainPageFragment) {
    super();
    this.mainPageFragment = mainPageFragment;
  }

  public static Action1 create(final MainPageFragment mainPageFragment) {
    return new MainPageIndexAction(mainPageFragment);
  }

  @Override
  public void call(final Object o) {
    MainPageFragment.notifyOrderChanged(this.mainPageFragment, ((Integer) o).intValue());
  }
}
