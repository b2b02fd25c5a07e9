/*
 * Binds a MainPageFragment into a Runnable that calls the fragment's own scrollToNext when run, so
 * the scroll can be posted or scheduled for later.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.MainPageFragment;

public final class MainPageScrollTask implements Runnable {
  private final MainPageFragment fragment;

  private MainPageScrollTask(final MainPageFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public static Runnable create(final MainPageFragment fragment) {
    return new MainPageScrollTask(fragment);
  }

  @Override
  public void run() {
    this.fragment.scrollToNext();
  }
}
