/*
 * Builds one discount row from whichever of three sources is non-null, checked in the order item,
 * fee, activity. The constructor turns that source into four display strings (tag, text, count,
 * discount). updateView only copies them into tag, text, textMiddle and textRight. Amounts are
 * formatted by CurrencyUtil with the currency setting from PrefConfig.
 */
package qcl.com.cafeteria.ui.ViewModel.cv;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.Fee;
import qcl.com.cafeteria.api.data.FillOrderItem;
import qcl.com.cafeteria.api.data.MarketOrderActivity;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

public class DiscountModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.item_cv_discount;
    static List<Integer> subViewIds;

    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(4);
            subViewIds.add(R.id.tag);
            subViewIds.add(R.id.text);
            subViewIds.add(R.id.textRight);
            subViewIds.add(R.id.textMiddle);
        }
        return subViewIds;
    }

    public String tag,
            text,
            count,
            discount;

    /**
     * Only the first non-null argument is used, and if all three are null every display string
     * stays null.
     */
    public DiscountModel(FillOrderItem item, Fee fee, MarketOrderActivity activity) {
        this.itemType = ItemType.CV_DISCOUNT.value();
        if (item != null) {
            tag = item.marketActTag;
            text = item.itemName;
            count = "X"+item.count;
            // The per-unit difference is multiplied by the quantity. For example, salePrice 1500,
            // realPrice 1200 and count 2 give p = 600, shown as "-" plus the formatted 600. A
            // negative p is shown as "+" with its absolute value, and p of zero also takes the "+"
            // branch.
            long p = (item.salePrice - item.realPrice) * item.count;
            if (p > 0) {
                discount = "-"+ CurrencyUtil.format(p, PrefConfig.getPriceCurrencyDetail(), true, false, false);
            } else {
                discount = "+"+ CurrencyUtil.format(-p, PrefConfig.getPriceCurrencyDetail(), true, false, false);
            }
        } else if (fee != null) {
            tag = fee.discountReason;
            text = fee.feeName;
            // Fee and order-activity rows have no quantity, so the middle column gets an empty
            // string.
            count = "";
            // Here the minus sign is added unconditionally, while the item branch picks the sign
            // from the sign of p.
            discount = "-"+CurrencyUtil.format(fee.discountAmount, PrefConfig.getPriceCurrencyDetail(), true, false, false);
        } else if (activity != null) {
            tag = activity.marketOrderActTag;
            text = activity.marketOrderActRule;
            count = "";
            discount = "-"+CurrencyUtil.format(activity.discountAmount, PrefConfig.getPriceCurrencyDetail(), true, false, false);
        }
    }
    @Override
    public void updateView(SimpleItemHolder holder) {
        ItemType.setText(holder, R.id.tag, tag);
        ItemType.setText(holder, R.id.text, text);
        ItemType.setText(holder, R.id.textRight, discount);
        ItemType.setText(holder, R.id.textMiddle, count);
    }
}
