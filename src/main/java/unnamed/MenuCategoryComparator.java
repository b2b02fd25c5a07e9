/*
 * Exposes MenuFragment.compareCategories as a shared, stateless Comparator over ApiCategoryMenu
 * objects, so lists of them can be sorted by that rule; other element types fail the cast.
 */
package unnamed;

import java.util.Comparator;

import qcl.com.cafeteria.api.data.ApiCategoryMenu;
import qcl.com.cafeteria.ui.fragment.MenuFragment;

public final class MenuCategoryComparator implements Comparator {
  private final static MenuCategoryComparator instance = new MenuCategoryComparator();

  private MenuCategoryComparator() {
  }

  public static Comparator getInstance() {
    return instance;
  }

  @Override
  public int compare(final Object o, final Object o2) {
    return MenuFragment.compareCategories((ApiCategoryMenu) o, (ApiCategoryMenu) o2);
  }
}
