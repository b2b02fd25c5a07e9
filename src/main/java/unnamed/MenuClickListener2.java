/*
 * Adapts View.OnClickListener to a given MenuFragment: each click passes the clicked view, with
 * the fragment, to MenuFragment.onViewClick. Instances come only from create.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.fragment.MenuFragment;

public final class MenuClickListener2 implements View.OnClickListener {
  private final MenuFragment fragment;

  private MenuClickListener2(final MenuFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public static View.OnClickListener create(final MenuFragment fragment) {
    return new MenuClickListener2(fragment);
  }

  @Override
  public void onClick(final View view) {
    MenuFragment.onViewClick(this.fragment, view);
  }
}
