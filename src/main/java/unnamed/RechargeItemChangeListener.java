/*
 * ItemViewModel.OnItemChange bound to one RechargeActivity. Each change notification's item id is
 * forwarded with that activity to RechargeActivity.forwardRefreshAdapter; create is the only way
 * to build one.
 */
package unnamed;

import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.activity.recharge.RechargeActivity;

public final class RechargeItemChangeListener implements ItemViewModel.OnItemChange {
    private final RechargeActivity activity;

    private RechargeItemChangeListener(RechargeActivity activity) {
        this.activity = activity;
    }

    public static ItemViewModel.OnItemChange create(RechargeActivity activity) {
        return new RechargeItemChangeListener(activity);
    }

    @Override
    public void onItemChange(long itemId) {
        RechargeActivity.forwardRefreshAdapter(this.activity, itemId);
    }
}
