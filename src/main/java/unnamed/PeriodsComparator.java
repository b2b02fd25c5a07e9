/*
 * Orders ItemViewModel objects by passing both of them to PeriodsActivity.compareItems, using one
 * shared instance that holds no state.
 */
package unnamed;

import java.util.Comparator;

import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.activity.PeriodsActivity;

public final class PeriodsComparator implements Comparator {
  private final static PeriodsComparator INSTANCE = new PeriodsComparator();

  private PeriodsComparator() {
  }

  public static Comparator getInstance() {
    return INSTANCE;
  }

  @Override
  public int compare(Object lhs, Object rhs) {
    // Both arguments are cast, so any element that is not an ItemViewModel throws
    // ClassCastException.
    return PeriodsActivity.compareItems((ItemViewModel) lhs, (ItemViewModel) rhs);
  }
}
