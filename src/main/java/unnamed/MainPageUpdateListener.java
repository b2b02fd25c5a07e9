/*
 * Adapts UpdaterBase.OnUpdateFinished to a given MainPageFragment: when an update finishes, its
 * three callback arguments pass unchanged, with the fragment, to MainPageFragment.finishRefresh.
 * Instances come only from create.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.fragment.MainPageFragment;

public final class MainPageUpdateListener implements UpdaterBase.OnUpdateFinished {
  private final MainPageFragment fragment;

  private MainPageUpdateListener(final MainPageFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public static UpdaterBase.OnUpdateFinished create(final MainPageFragment fragment) {
    return new MainPageUpdateListener(fragment);
  }

  @Override
  public void onUpdateFinished(boolean b, String s, Object o) {
    MainPageFragment.finishRefresh(this.fragment, b, s, o);
  }
}
