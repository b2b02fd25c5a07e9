/*
 * Binds one row of the recharge history for an ApiRechargeDetail. updateView formats the total
 * price, prefixes it with "+" and colours it yellow when payStatus is 1, and fills the date,
 * status and pay type texts. The status text depends on serverTime, and the row forwards taps to
 * onItemClick, so callers set both public fields before the row is bound.
 */
package qcl.com.cafeteria.ui.ViewModel.recharge;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiRechargeDetail;
import qcl.com.cafeteria.api.data.PayType;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

import static qcl.com.cafeteria.ui.ViewModel.ItemType.getTextView;
import static qcl.com.cafeteria.ui.ViewModel.ItemType.setOnClick;
import static qcl.com.cafeteria.ui.ViewModel.ItemType.setText;

public class RecordModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.item_recharge_record;
    public ApiRechargeDetail data;
    static List<Integer> subViewIds = null;
    public ItemViewModel.OnItemClick onItemClick;
    /**
     * Passed to getPayStatusString; it stays 0 unless the caller sets it.
     */
    public long serverTime;

    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(4);
            subViewIds.add(R.id.amountText);
            subViewIds.add(R.id.dateText);
            subViewIds.add(R.id.statusText);
            subViewIds.add(R.id.typeText);
        }
        return subViewIds;
    }

    public RecordModel(ApiRechargeDetail data) {
        this.itemType = ItemType.RECHARGE_RECORD.value();
        this.data = data;
    }

    @Override
    public void updateView(SimpleItemHolder holder) {
        String amount = CurrencyUtil.format(data.totalPrice, PrefConfig.getPriceCurrencyDetail(), false, false, false);
        // The colour is set on every bind, so a holder last used for a status 1 record does not
        // keep the yellow.
        int textColor = ResourceUtil.getColor(R.color.text_normal);
        if (data.payStatus == 1) {
            amount = "+" + amount;
            textColor = ResourceUtil.getColor(R.color.charge_yellow);
        }
        setText(holder, R.id.amountText, amount);
        getTextView(holder, R.id.amountText).setTextColor(textColor);
        setText(holder, R.id.dateText, FormatUtil.formatDateWithSplit(data.createTime));
        setOnClick(holder, R.id.item, onItemClick);
        setText(holder, R.id.statusText, data.getPayStatusString(serverTime));
        setText(holder, R.id.typeText, PayType.showString(PayType.from(data.payType)));
    }
}
