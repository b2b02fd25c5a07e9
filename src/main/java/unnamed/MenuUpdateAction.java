/*
 * Wraps a MenuFragment in an Action1 that passes each emitted value, without any cast, with the
 * fragment to MenuFragment.applyUpdate.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.MenuFragment;

import rx.functions.Action1;

public final class MenuUpdateAction implements Action1 {
  private final MenuFragment fragment;

  private MenuUpdateAction(final MenuFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public static Action1 create(final MenuFragment fragment) {
    return new MenuUpdateAction(fragment);
  }

  @Override
  public void call(final Object obj) {
    MenuFragment.applyUpdate(this.fragment, obj);
  }
}
