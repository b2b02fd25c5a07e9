/*
 * Wraps a MainPageFragment in an Action1 that casts each emitted value to a ViewPager and passes
 * it, with the fragment, to MainPageFragment.bindBanner; a value of any other type fails the cast.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import qcl.com.cafeteria.ui.fragment.MainPageFragment;

import rx.functions.Action1;

public final class MainPageViewPagerAction implements Action1 {
  private final MainPageFragment fragment;

  private MainPageViewPagerAction(final MainPageFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final MainPageFragment fragment) {
    return new MainPageViewPagerAction(fragment);
  }

  @Override
  public void call(final Object obj) {
    MainPageFragment.bindBanner(this.fragment, (ViewPager) obj);
  }
}
