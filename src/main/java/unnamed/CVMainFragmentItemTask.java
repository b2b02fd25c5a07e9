/*
 * Runnable that fixes a main fragment and one ApiItemDetail when it is created and passes both to
 * CVMainFragment.dispatchDishBasketUpdate when run, so that detail can be handled later.
 */
package unnamed;

import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.ui.fragment.CVMainFragment;

public final class CVMainFragmentItemTask implements Runnable {
  private final CVMainFragment fragment;
  private final ApiItemDetail detail;

  private CVMainFragmentItemTask(CVMainFragment fragment, ApiItemDetail detail) {
    this.fragment = fragment;
    this.detail = detail;
  }

  public static Runnable create(CVMainFragment fragment, ApiItemDetail detail) {
    return new CVMainFragmentItemTask(fragment, detail);
  }

  @Override
  public void run() {
    CVMainFragment.dispatchDishBasketUpdate(fragment, detail);
  }
}
