/*
 * Adapts UpdaterBase.OnUpdateFinished to a given CVPeriodsFragment: when an update finishes, the
 * three callback arguments pass unchanged, with the fragment, to
 * CVPeriodsFragment.finishRefreshingFor. Instances come only from create.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.fragment.CVPeriodsFragment;

public final class CVPeriodsUpdateListener implements UpdaterBase.OnUpdateFinished {
  private final CVPeriodsFragment fragment;

  private CVPeriodsUpdateListener(final CVPeriodsFragment cVPeriodsFragment) {
    super();
    this.fragment = cVPeriodsFragment;
  }

  public static UpdaterBase.OnUpdateFinished create(final CVPeriodsFragment fragment) {
    return new CVPeriodsUpdateListener(fragment);
  }

  @Override
  public void onUpdateFinished(boolean b, String s, Object o) {
    CVPeriodsFragment.finishRefreshingFor(this.fragment, b, s, o);
  }
}
