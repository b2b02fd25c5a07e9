/*
 * Stateless RxJava callback kept as one shared instance; each emission goes to
 * MenuPagerAdapter.reportError.
 */
package unnamed;

import qcl.com.cafeteria.ui.adpter.MenuPagerAdapter;

import rx.functions.Action1;

public final class MenuPagerAdapterErrorAction implements Action1 {
  private static final MenuPagerAdapterErrorAction INSTANCE = new MenuPagerAdapterErrorAction();

  private MenuPagerAdapterErrorAction() {}

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    // Emissions must be Throwable, or this cast throws.
    MenuPagerAdapter.reportError((Throwable) value);
  }
}
