/*
 * Connects a SwipeRefreshLayout pull-to-refresh gesture to a given MainPageFragment: each
 * onRefresh calls MainPageFragment.updatePeriodsFor with that fragment. Instances come only from
 * create, as the constructor is private.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import qcl.com.cafeteria.ui.fragment.MainPageFragment;

public final class MainPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final MainPageFragment fragment;

  private MainPageRefreshListener(final MainPageFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(final MainPageFragment fragment) {
    return new MainPageRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    MainPageFragment.updatePeriodsFor(this.fragment);
  }
}
