/*
 * Exposes MainPageFragment.compareItems as a shared, stateless Comparator over ItemViewModel
 * objects, so lists of them can be sorted by that rule; other element types fail the cast.
 */
package unnamed;

import java.util.Comparator;

import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.fragment.MainPageFragment;

public final class MainPageItemComparator implements Comparator {
  private final static MainPageItemComparator instance = new MainPageItemComparator();

  private MainPageItemComparator() {
  }

  public static Comparator getInstance() {
    return instance;
  }

  @Override
  public int compare(final Object o, final Object o2) {
    return MainPageFragment.compareItems((ItemViewModel) o, (ItemViewModel) o2);
  }
}
