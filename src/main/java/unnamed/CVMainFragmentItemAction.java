/*
 * RxJava callback bound to one main fragment; each ApiItemDetail emission is passed with that
 * fragment to CVMainFragment.dispatchBasketUpdate.
 */
package unnamed;

import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.ui.fragment.CVMainFragment;

import rx.functions.Action1;

public final class CVMainFragmentItemAction implements Action1 {
  private final CVMainFragment fragment;

  private CVMainFragmentItemAction(CVMainFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CVMainFragment fragment) {
    return new CVMainFragmentItemAction(fragment);
  }

  @Override
  public void call(Object value) {
    // Any other emission type makes this cast throw ClassCastException.
    CVMainFragment.dispatchBasketUpdate(fragment, (ApiItemDetail) value);
  }
}
