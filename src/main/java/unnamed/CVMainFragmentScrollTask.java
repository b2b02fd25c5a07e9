/*
 * Runnable holding one main fragment; running it calls that fragment's scrollToNext, so the call
 * can be posted and run later.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.CVMainFragment;

public final class CVMainFragmentScrollTask implements Runnable {
  private final CVMainFragment fragment;

  private CVMainFragmentScrollTask(CVMainFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(CVMainFragment fragment) {
    return new CVMainFragmentScrollTask(fragment);
  }

  @Override
  public void run() {
    fragment.scrollToNext();
  }
}
