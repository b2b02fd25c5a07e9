/*
 * Exposes MenuFragment.compareEntries as a shared, stateless Comparator over raw Map.Entry
 * objects, so map entries can be sorted by that rule.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

import qcl.com.cafeteria.ui.fragment.MenuFragment;

public final class MenuEntryComparator implements Comparator {
  private final static MenuEntryComparator instance = new MenuEntryComparator();

  private MenuEntryComparator() {
  }

  public static Comparator getInstance() {
    return instance;
  }

  @Override
  public int compare(final Object o, final Object o2) {
    return MenuFragment.compareEntries((Map.Entry) o, (Map.Entry) o2);
  }
}
