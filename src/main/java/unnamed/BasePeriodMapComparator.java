/*
 * Stateless raw Comparator kept as one shared instance; it orders ApiPeriod values by handing each
 * pair to BasePeriodMap.comparePeriodsBySequence.
 */
package unnamed;

import java.util.Comparator;

import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.ui.fragment.BasePeriodMap;

public final class BasePeriodMapComparator implements Comparator {
  private static final BasePeriodMapComparator INSTANCE = new BasePeriodMapComparator();

  private BasePeriodMapComparator() {}

  public static Comparator getInstance() {
    return INSTANCE;
  }

  @Override
  public int compare(Object first, Object second) {
    // Both arguments must be ApiPeriod, or the casts throw.
    return BasePeriodMap.comparePeriodsBySequence((ApiPeriod) first, (ApiPeriod) second);
  }
}
