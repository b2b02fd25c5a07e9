/*
 * Adapts View.OnClickListener to a given MenuFragment: each click passes the clicked view, with
 * the fragment, to MenuFragment.onToggleClick. Instances come only from create, as the constructor
 * is private.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.MenuFragment;

public final class MenuToggleClickListener implements View.OnClickListener {
  private final MenuFragment fragment;

  private MenuToggleClickListener(final MenuFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public static View.OnClickListener create(final MenuFragment fragment) {
    return new MenuToggleClickListener(fragment);
  }

  @Override
  public void onClick(final View view) {
    MenuFragment.onToggleClick(this.fragment, view);
  }
}
