/*
 * Pull-to-refresh listener bound to one periods fragment; each refresh gesture reported by
 * SwipeRefreshLayout passes that fragment to CVPeriodsFragment.fetchPeriodsFor.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import qcl.com.cafeteria.ui.fragment.CVPeriodsFragment;

public final class CVPeriodsFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * Held strongly, so the fragment stays reachable while the layout keeps this listener.
   */
  private final CVPeriodsFragment fragment;

  private CVPeriodsFragmentRefreshListener(CVPeriodsFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(CVPeriodsFragment fragment) {
    return new CVPeriodsFragmentRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    CVPeriodsFragment.fetchPeriodsFor(fragment);
  }
}
