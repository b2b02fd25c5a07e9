/*
 * Builds the header shown above basket items that share an order-level reduce activity. The
 * constructor sums price times count over the enabled, selected items and compares the total with
 * the activity's minimum price. It then formats either a satisfied message or one that gives the
 * amount still needed. updateView only shows the stored tag and text.
 */
package qcl.com.cafeteria.ui.ViewModel.cv;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.api.data.MarketOrderAct;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

/**
 * Reduce activity title of basket items
 * Layout R.layout.item_cv_basket_reduce_title
 */
public class BasketReduceTitleModel extends ItemViewModel {
    public final static int LAYOUT_ID = R.layout.item_cv_basket_reduce_title;
    static List<Integer> subViewIds;

    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(2);
            subViewIds.add(R.id.tag);
            subViewIds.add(R.id.text);
        }
        return subViewIds;
    }

    public String tag, text;

    public BasketReduceTitleModel(List<ApiItemDetail> items) {
        // The activity is read from the first item, so the list must not be empty and that item
        // must have an order activity; all items are counted against it.
        MarketOrderAct act = items.get(0).getMarketOrderAct();
        long total = 0;
        for (ApiItemDetail item : items) {
            // Disabled or unselected items add nothing, e.g. price 500 with count 3 adds 1500.
            if (item.isEnabled() && item.selected) {
                total += item.getCurrentPrice() * item.basketCount;
            }
        }
        this.itemType = ItemType.CV_BASKET_REDUCE_HEADER.value();
        tag = act.marketActTag;
        // Reaching the threshold exactly counts as satisfied, e.g. a total of 2000 with leastPrice
        // 2000 uses the satisfied text.
        if (total >= act.leastPrice) {
            text = String.format(ResourceUtil.getString(R.string.act_reduce_satisfy),
                    CurrencyUtil.format(act.leastPrice, PrefConfig.getPriceCurrencyDetail(), false, false, true),
                    CurrencyUtil.format(act.discountAmount, PrefConfig.getPriceCurrencyDetail(), false, false, true));
        } else {
            // The third value is the shortfall, e.g. leastPrice 2000 and a total of 1500 give 500
            // still needed.
            text = String.format(ResourceUtil.getString(R.string.act_reduce_not_satisfy),
                    CurrencyUtil.format(act.leastPrice, PrefConfig.getPriceCurrencyDetail(), false, false, true),
                    CurrencyUtil.format(act.discountAmount, PrefConfig.getPriceCurrencyDetail(), false, false, true),
                    CurrencyUtil.format(act.leastPrice - total, PrefConfig.getPriceCurrencyDetail(), false, false, true));
        }
    }

    @Override
    public void updateView(SimpleItemHolder holder) {
        // An empty tag leaves the tag view invisible but keeps its space.
        if (StringUtil.isEmpty(tag)) {
            ItemType.setVisibility(holder, R.id.tag, View.INVISIBLE);
        } else {
            ItemType.setVisibility(holder, R.id.tag, View.VISIBLE);
            ItemType.setText(holder, R.id.tag, tag);
        }
        ItemType.setText(holder, R.id.text, text);
    }
}
