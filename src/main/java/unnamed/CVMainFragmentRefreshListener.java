/*
 * Pull-to-refresh listener bound to one main fragment; when SwipeRefreshLayout reports a refresh
 * gesture, onRefresh passes that fragment to CVMainFragment.reloadFirstPageOf.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import qcl.com.cafeteria.ui.fragment.CVMainFragment;

public final class CVMainFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * Held strongly, so the fragment stays reachable while the layout keeps this listener.
   */
  private final CVMainFragment fragment;

  private CVMainFragmentRefreshListener(CVMainFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(CVMainFragment fragment) {
    return new CVMainFragmentRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    CVMainFragment.reloadFirstPageOf(fragment);
  }
}
