/*
 * RxJava callback bound to one main fragment; each emission is taken as a ViewPager and passed
 * with the fragment to CVMainFragment.dispatchBannerPager.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import qcl.com.cafeteria.ui.fragment.CVMainFragment;

import rx.functions.Action1;

public final class CVMainFragmentPagerAction implements Action1 {
  private final CVMainFragment fragment;

  private CVMainFragmentPagerAction(CVMainFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CVMainFragment fragment) {
    return new CVMainFragmentPagerAction(fragment);
  }

  @Override
  public void call(Object value) {
    // Any non-ViewPager emission makes this cast throw.
    CVMainFragment.dispatchBannerPager(fragment, (ViewPager) value);
  }
}
