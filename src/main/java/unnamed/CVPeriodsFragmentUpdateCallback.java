/*
 * Update-finished callback bound to one periods fragment; the success flag, message and data pass
 * unchanged, together with the fragment, to CVPeriodsFragment.dismissProgressAndRefreshFor.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.fragment.CVPeriodsFragment;

public final class CVPeriodsFragmentUpdateCallback implements UpdaterBase.OnUpdateFinished {
  /**
   * Held strongly, so the fragment stays reachable while anything holds this callback.
   */
  private final CVPeriodsFragment fragment;

  private CVPeriodsFragmentUpdateCallback(CVPeriodsFragment fragment) {
    this.fragment = fragment;
  }

  public static UpdaterBase.OnUpdateFinished create(CVPeriodsFragment fragment) {
    return new CVPeriodsFragmentUpdateCallback(fragment);
  }

  @Override
  public void onUpdateFinished(boolean success, String message, Object data) {
    CVPeriodsFragment.dismissProgressAndRefreshFor(fragment, success, message, data);
  }
}
