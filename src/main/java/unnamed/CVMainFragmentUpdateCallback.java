/*
 * Update-finished callback bound to one main fragment; it passes the success flag, message and
 * data unchanged, together with the fragment, to CVMainFragment.dispatchPageLoaded.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.fragment.CVMainFragment;

public final class CVMainFragmentUpdateCallback implements UpdaterBase.OnUpdateFinished {
  /**
   * Held strongly, so the fragment stays reachable while anything holds this callback.
   */
  private final CVMainFragment fragment;

  private CVMainFragmentUpdateCallback(CVMainFragment fragment) {
    this.fragment = fragment;
  }

  public static UpdaterBase.OnUpdateFinished create(CVMainFragment fragment) {
    return new CVMainFragmentUpdateCallback(fragment);
  }

  @Override
  public void onUpdateFinished(boolean success, String message, Object data) {
    CVMainFragment.dispatchPageLoaded(fragment, success, message, data);
  }
}
