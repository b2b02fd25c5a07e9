/*
 * Dish row shown inside a detail view. It writes the name and description, a reference price with
 * optional strikethrough, and the current price with an optional activity prefix. The reference
 * price is market or original price depending on refPriceType, and it shows only when non-zero and
 * above getCurrentPrice. The displayed price is actualPrice unless the current non-gift market
 * activity supplies a positive activity price. Every price is formatted by CurrencyUtil with the
 * PrefConfig currency.
 */
package qcl.com.cafeteria.ui.ViewModel.cv;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.api.data.MarketAct;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

public class DishInDetailModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.item_cv_dish_in_detail;
    static List<Integer> subViewIds;

    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(4);
            subViewIds.add(R.id.dishNameText);
            subViewIds.add(R.id.dishDesc);
            subViewIds.add(R.id.priceText);
            subViewIds.add(R.id.marketPriceText);
        }
        return subViewIds;
    }
    public ApiItemDetail data;
    public DishInDetailModel(ApiItemDetail detail) {
        this.itemType = ItemType.CV_DISH_IN_DETAIL.value();
        this.data = detail;
    }

    @Override
    public void updateView(SimpleItemHolder holder) {
        ItemType.setText(holder, R.id.dishNameText, data.itemName);
        ItemType.setText(holder, R.id.dishDesc, data.getDesc());
        // A refPriceStyle of 1 strikes the reference price through. Every other value clears the
        // flag explicitly, so the paint never keeps the setting from an earlier bind.
        if (data.refPriceStyle == 1) {
            ItemType.getTextView(holder, R.id.marketPriceText).getPaint().setStrikeThruText(true);
        } else {
            ItemType.getTextView(holder, R.id.marketPriceText).getPaint().setStrikeThruText(false);
        }
        // Type 1 shows marketPrice labelled "市场价" and type 2 shows originPrice labelled "原价"; any
        // other type hides the label. For example, marketPrice 2000 against a current price of
        // 1500 is shown, but 1500 against 1500 is hidden.
        switch (data.refPriceType) {
            case 1:
                ItemType.setText(holder, R.id.marketPriceText, "市场价 " + CurrencyUtil.format(data.marketPrice, PrefConfig.getPriceCurrencyDetail(), true, false, false));
                ItemType.setVisibility(holder, R.id.marketPriceText, (data.marketPrice != 0 && (data.marketPrice > data.getCurrentPrice())) ? View.VISIBLE : View.INVISIBLE);
                break;
            case 2:
                ItemType.setText(holder, R.id.marketPriceText, "原价 " + CurrencyUtil.format(data.originPrice, PrefConfig.getPriceCurrencyDetail(), true, false, false));
                ItemType.setVisibility(holder, R.id.marketPriceText, (data.originPrice != 0 && (data.originPrice > data.getCurrentPrice())) ? View.VISIBLE : View.INVISIBLE);
                break;
            default:
                ItemType.setVisibility(holder, R.id.marketPriceText, View.INVISIBLE);
                break;
        }
        String prefix = "";
        int actualPrice = data.actualPrice;
        MarketAct act = data.getCurrentMarketAct();
        // Only an activity with an empty marketActGift changes the output. A gift activity, or no
        // activity, leaves the prefix empty and the price at actualPrice.
        if (act != null && StringUtil.isEmpty(act.marketActGift)) {
            if (!StringUtil.isEmpty(act.pricePrefix)) {
                prefix = act.pricePrefix + " ";
            }
            // An activity price of zero or less counts as unset, so actualPrice is kept.
            if (act.marketActPrice > 0) {
                actualPrice = act.marketActPrice;
            }
        }
        // The prefix already ends in a space. For example, pricePrefix "P" and a price of 1200
        // give "P " followed by the formatted 1200.
        ItemType.setText(holder, R.id.priceText,
                prefix + CurrencyUtil.format(actualPrice, PrefConfig.getPriceCurrencyDetail(), true, false, false));

    }
}
