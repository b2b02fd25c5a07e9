/*
 * Adapts ItemClickSupport.OnItemClickListener to a given MenuFragment. Each item click passes the
 * RecyclerView, the clicked view and both numeric arguments unchanged, with the fragment, to
 * MenuFragment.onMenuItemClick. Instances come only from create, as the constructor is private.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.lucasr.twowayview.ItemClickSupport;

import qcl.com.cafeteria.ui.fragment.MenuFragment;

public final class MenuItemClickListener implements ItemClickSupport.OnItemClickListener {
  private final MenuFragment fragment;

  private MenuItemClickListener(final MenuFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public static ItemClickSupport.OnItemClickListener create(final MenuFragment fragment) {
    return new MenuItemClickListener(fragment);
  }

  @Override
  public void onItemClick(final RecyclerView recyclerView, final View view, final int n,
      final long n2) {
    MenuFragment.onMenuItemClick(this.fragment, recyclerView, view, n, n2);
  }
}
