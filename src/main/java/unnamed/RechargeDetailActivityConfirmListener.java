/*
 * Stateless dialog confirm listener kept as one shared instance; confirming calls the static
 * RechargeDetailActivity.onUnpaidTipConfirmed and passes it no activity or view.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivity;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

public final class RechargeDetailActivityConfirmListener implements ModelDialog.OnConfirmListener {
  private static final RechargeDetailActivityConfirmListener INSTANCE = new RechargeDetailActivityConfirmListener();

  private RechargeDetailActivityConfirmListener() {}

  public static ModelDialog.OnConfirmListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onConfirm() {
    RechargeDetailActivity.onUnpaidTipConfirmed();
  }
}
