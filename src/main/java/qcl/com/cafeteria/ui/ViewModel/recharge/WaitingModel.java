/*
 * Shows a pending-recharge row. It keeps the recharge detail it was built with and, on each bind,
 * writes a single description line: a localized template filled with that detail's stop-pay time,
 * formatted as a Chinese-style date.
 */
package qcl.com.cafeteria.ui.ViewModel.recharge;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiRechargeDetail;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

public class WaitingModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.item_recharge_waiting;
    /**
     * Built lazily and shared by all instances; only the description view is listed.
     */
    static List<Integer> subViewIds;

    public static List<Integer> getSubViewIds() {
        if (null == subViewIds) {
            subViewIds = new ArrayList<>(1);
            subViewIds.add(R.id.description);
        }
        return subViewIds;
    }

    public ApiRechargeDetail data;

    public WaitingModel(ApiRechargeDetail data) {
        this.itemType = ItemType.RECHARGE_WAITING.value();
        this.data = data;
    }

    @Override
    public void updateView(SimpleItemHolder itemHolder) {
        // The template string must contain exactly one format slot, which receives the formatted
        // stopPayTime. The text is rebuilt on every bind, so a new data object shows after the
        // next update.
        ItemType.setText(itemHolder, R.id.description,
                String.format(ResourceUtil.getString(R.string.recharge_time_tip),
                        FormatUtil.formatDateDetailZH(data.stopPayTime)));
    }
}
