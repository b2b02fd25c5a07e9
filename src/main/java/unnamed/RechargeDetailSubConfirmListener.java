package unnamed;

import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivityAboutClick;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

/**
 * Shared stateless confirm listener; confirming reaches only a static forwarder on
 * RechargeDetailActivityAboutClick and holds no references.
 */
public final class RechargeDetailSubConfirmListener implements ModelDialog.OnConfirmListener {
  private static final RechargeDetailSubConfirmListener INSTANCE = new RechargeDetailSubConfirmListener();

  private RechargeDetailSubConfirmListener() {}

  public static ModelDialog.OnConfirmListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onConfirm() {
    RechargeDetailActivityAboutClick.forwardNoOp();
  }
}
