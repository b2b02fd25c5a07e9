/*
 * Adapts UpdaterBase.OnUpdateFinished to a given MenuFragment: when an update finishes, its three
 * callback arguments pass unchanged, with the fragment, to MenuFragment.onMenuUpdateFinished.
 * Instances come only from create.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.fragment.MenuFragment;

public final class MenuUpdateListener implements UpdaterBase.OnUpdateFinished {
  private final MenuFragment fragment;

  private MenuUpdateListener(final MenuFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public static UpdaterBase.OnUpdateFinished create(final MenuFragment fragment) {
    return new MenuUpdateListener(fragment);
  }

  @Override
  public void onUpdateFinished(boolean b, String s, Object o) {
    MenuFragment.onMenuUpdateFinished(this.fragment, b, s, o);
  }
}
