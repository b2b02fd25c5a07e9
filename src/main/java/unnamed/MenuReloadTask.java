/*
 * Captures a MenuFragment, a boolean and a string when created and passes all three to
 * MenuFragment.reloadMenu when run, so the reload can be posted or scheduled with fixed arguments.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.MenuFragment;

public final class MenuReloadTask implements Runnable {
  private final MenuFragment fragment;
  private final boolean flag;
  private final String text;

  private MenuReloadTask(final MenuFragment fragment, final boolean flag, final String s) {
    super();
    this.fragment = fragment;
    this.flag = flag;
    this.text = s;
  }

  public static Runnable create(final MenuFragment fragment, final boolean b, final String s) {
    return new MenuReloadTask(fragment, b, s);
  }

  @Override
  public void run() {
    MenuFragment.reloadMenu(this.fragment, this.flag, this.text);
  }
}
