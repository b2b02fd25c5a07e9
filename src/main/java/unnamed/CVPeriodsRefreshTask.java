/*
 * Binds a CVPeriodsFragment into a Runnable whose run calls CVPeriodsFragment.refreshAdapterFor on
 * it, so the refresh can be posted or scheduled as a task.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.CVPeriodsFragment;

public final class CVPeriodsRefreshTask
    implements Runnable {
  private final CVPeriodsFragment fragment;

  private CVPeriodsRefreshTask(final CVPeriodsFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(final CVPeriodsFragment fragment) {
    return new CVPeriodsRefreshTask(fragment);
  }

  @Override
  public void run() {
    CVPeriodsFragment.refreshAdapterFor(this.fragment);
  }
}
