/*
 * Binds a MainPageFragment into a Runnable that calls MainPageFragment.rebuildItems on it when
 * run, so the rebuild can be posted or scheduled as a task.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.MainPageFragment;

public final class MainPageDataTask implements Runnable {
  private final MainPageFragment fragment;

  private MainPageDataTask(final MainPageFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public static Runnable create(final MainPageFragment fragment) {
    return new MainPageDataTask(fragment);
  }

  @Override
  public void run() {
    MainPageFragment.rebuildItems(this.fragment);
  }
}
