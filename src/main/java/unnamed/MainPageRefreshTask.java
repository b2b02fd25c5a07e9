/*
 * Binds a MainPageFragment into a Runnable that calls MainPageFragment.refreshItemsFor on it when
 * run, so the refresh can be posted or scheduled as a task.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.MainPageFragment;

public final class MainPageRefreshTask implements Runnable {
  private final MainPageFragment fragment;

  private MainPageRefreshTask(final MainPageFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public static Runnable create(final MainPageFragment fragment) {
    return new MainPageRefreshTask(fragment);
  }

  @Override
  public void run() {
    MainPageFragment.refreshItemsFor(this.fragment);
  }
}
