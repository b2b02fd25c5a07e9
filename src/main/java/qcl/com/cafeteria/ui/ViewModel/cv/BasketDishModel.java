/*
 * Binds one basket line item to its row and flips its selection. updateView works in stages:
 * enabled or disabled state, basic dish info, the reference price line, the current market
 * activity with its buy and sale limits, the order-level activity, and finally the price. The
 * shown price starts as the item's actual price, can be replaced by the activity price, and falls
 * back when a limit is exceeded. Clicks on add, minus, trash and both activity layouts all go to
 * the single onItemClick. Selection toggles also reach it, after data.selected is flipped.
 */
package qcl.com.cafeteria.ui.ViewModel.cv;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.api.data.MarketAct;
import qcl.com.cafeteria.api.data.MarketOrderAct;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

/**
 * ApiItemDetail data
 * Layout R.layout.item_cv_basket_dish
 */
public class BasketDishModel extends ItemViewModel {

    public final static int LAYOUT_ID = R.layout.item_cv_basket_dish;
    static List<Integer> subViewIds;

    /**
     * Builds, once and on first use, every child view id this layout exposes, from the checkbox
     * through the modify button.
     */
    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(27);
            subViewIds.add(R.id.checkbox);
            subViewIds.add(R.id.dishImage);
            subViewIds.add(R.id.special);
            subViewIds.add(R.id.dishNameText);
            subViewIds.add(R.id.dishDesc);
            subViewIds.add(R.id.priceText);
            subViewIds.add(R.id.originPriceText);
            subViewIds.add(R.id.add);
            subViewIds.add(R.id.count);
            subViewIds.add(R.id.minus);
            subViewIds.add(R.id.invalidate);
            subViewIds.add(R.id.trash);
            subViewIds.add(R.id.coloredActTag);
            subViewIds.add(R.id.actLayout);
            subViewIds.add(R.id.actTag);
            subViewIds.add(R.id.actDesc);
            subViewIds.add(R.id.triangle);
            subViewIds.add(R.id.actTip);
            subViewIds.add(R.id.coloredOrderActTag);
            subViewIds.add(R.id.actDivideLine);
            subViewIds.add(R.id.orderActLayout);
            subViewIds.add(R.id.orderActTag);
            subViewIds.add(R.id.orderActDesc);
            subViewIds.add(R.id.orderActModify);
            subViewIds.add(R.id.modify);
        }
        return subViewIds;
    }

    /**
     * The selected and basketCount fields of this item drive the row, and the toggles write
     * selected back into it.
     */
    public ApiItemDetail data;
    /**
     * One handler serves every clickable part and every selection change; it is called directly
     * from the toggles.
     */
    public OnItemClick onItemClick;

    public BasketDishModel(@NonNull ApiItemDetail dish) {
        this.itemType = ItemType.BASKET_DISH.value();
        data = dish;
    }

    @Override
    public void updateView(SimpleItemHolder holder) {
        // Both branches set the checkbox, the quantity controls, the invalid label and the row
        // opacity, so each bind fully decides their state.
        if (data.isEnabled()) {
            View checkBox = ItemType.getViewFromMap(holder, R.id.checkbox);
            checkBox.setEnabled(true);
            checkBox.setSelected(data.selected);
            // Both the checkbox and the dish image flip the selection, and the image's listener
            // passes the checkbox so its selected look updates too.
            checkBox.setOnClickListener(v -> toggleSelection(v));

            View dishImage = ItemType.getViewFromMap(holder, R.id.dishImage);
            dishImage.setOnClickListener(v -> toggleSelection(checkBox, v));

            ItemType.setVisibility(holder, R.id.add, View.VISIBLE);
            ItemType.setVisibility(holder, R.id.minus, View.VISIBLE);
            ItemType.setVisibility(holder, R.id.count, View.VISIBLE);
            ItemType.setVisibility(holder, R.id.invalidate, View.GONE);
            View item = ItemType.getViewFromMap(holder, R.id.item);
            // Enabled rows are reset to full opacity, and disabled rows below are drawn at 60%.
            item.setAlpha(1f);
        } else {
            ItemType.setVisibility(holder, R.id.add, View.GONE);
            ItemType.setVisibility(holder, R.id.minus, View.GONE);
            ItemType.setVisibility(holder, R.id.count, View.GONE);
            ItemType.setVisibility(holder, R.id.invalidate, View.VISIBLE);

            View checkBox = ItemType.getViewFromMap(holder, R.id.checkbox);
            // A disabled item looks unselected on screen, but data.selected itself is left
            // unchanged.
            checkBox.setSelected(false);
            checkBox.setEnabled(false);
            ItemType.getViewFromMap(holder, R.id.dishImage).setOnClickListener(null);
            View item = ItemType.getViewFromMap(holder, R.id.item);
            item.setAlpha(0.6f);
            ItemType.setVisibility(holder, R.id.actLayout, View.GONE);
        }

        ItemType.setImageUri(holder, R.id.dishImage, data.smallPic);
        // INVISIBLE rather than GONE keeps the tag's space, so the rest of the layout does not
        // shift.
        ItemType.setVisibility(holder, R.id.special, data.isSpecialPrice() ? View.VISIBLE : View.INVISIBLE);
        ItemType.setText(holder, R.id.dishNameText, data.itemName);
        ItemType.setText(holder, R.id.dishDesc, data.getDesc());
        // Appending "" turns the int count into text, e.g. 3 becomes "3".
        ItemType.setText(holder, R.id.count, data.basketCount + "");

        ItemType.setOnClick(holder, R.id.add, onItemClick);
        ItemType.setOnClick(holder, R.id.minus, onItemClick);
        ItemType.setOnClick(holder, R.id.trash, onItemClick);

        View minus = ItemType.getViewFromMap(holder, R.id.minus);
        // The minus button is disabled only at count 1, e.g. count 1 shows cart_reduce_unable and
        // count 2 enables it with cv_minus.
        minus.setEnabled(data.basketCount != 1);
        minus.setBackgroundResource(data.basketCount == 1 ? R.drawable.cart_reduce_unable
                : R.drawable.cv_minus);

        // set market price
        if (data.refPriceStyle == 1) {
            ItemType.getTextView(holder, R.id.originPriceText).getPaint().setStrikeThruText(true);
        } else {
            ItemType.getTextView(holder, R.id.originPriceText).getPaint().setStrikeThruText(false);
        }

        // refPriceType picks the label: 1 shows the market price, 2 the original price, anything
        // else hides the line. The line shows only if that price is nonzero and above the current
        // price, e.g. 1200 against 1000 shows, 900 against 1000 stays invisible.
        switch (data.refPriceType) {
            case 1:
                ItemType.setText(holder, R.id.originPriceText, "市场价 " + CurrencyUtil.format(data.marketPrice,
                        PrefConfig.getPriceCurrencyDetail(), true, false, false));
                ItemType.setVisibility(holder, R.id.originPriceText,
                        (data.marketPrice != 0 && data.marketPrice > data.getCurrentPrice()) ? View.VISIBLE
                                : View.INVISIBLE);
                break;
            case 2:
                ItemType.setText(holder, R.id.originPriceText, "原价 " + CurrencyUtil.format(data.originPrice,
                        PrefConfig.getPriceCurrencyDetail(), true, false, false));
                ItemType.setVisibility(holder, R.id.originPriceText,
                        (data.originPrice != 0 && data.originPrice > data.getCurrentPrice()) ? View.VISIBLE
                                : View.INVISIBLE);
                break;
            default:
                ItemType.setVisibility(holder, R.id.originPriceText, View.INVISIBLE);
                break;
        }
        /*
         * set market activity
         */
        int actualPrice = data.actualPrice;
        // Every activity view is reset first, so a bind with no activity leaves nothing behind
        // from an earlier bind.
        ItemType.setVisibility(holder, R.id.coloredActTag, View.GONE);
        ItemType.setVisibility(holder, R.id.triangle, View.GONE);
        ItemType.setVisibility(holder, R.id.actLayout, View.GONE);
        ItemType.setVisibility(holder, R.id.actTip, View.GONE);
        ItemType.setVisibility(holder, R.id.modify, View.VISIBLE);

        MarketAct act = data.getCurrentMarketAct();
        if (act == null) {
            ItemType.setVisibility(holder, R.id.actLayout, View.GONE);
            ItemType.setVisibility(holder, R.id.triangle, View.GONE);
        } else {
            // This writes the not-used tip into the activity object itself, so the change stays in
            // the data after this bind.
            if (act.marketActId == -2) {
                // not join market act, show tip
                act.marketActRule = ResourceUtil.getString(R.string.not_use_market_act);
            }
            // Only a positive activity price overrides the actual price; 0 or a negative value
            // keeps it.
            if (act.marketActPrice > 0) {
                actualPrice = act.marketActPrice;
            }
            // With no tag, the colored tag is removed, and the plain tag keeps its space but stays
            // blank.
            if (StringUtil.isEmpty(act.marketActTag)) {
                ItemType.setVisibility(holder, R.id.coloredActTag, View.GONE);
                ItemType.setVisibility(holder, R.id.actTag, View.INVISIBLE);
                ItemType.setText(holder, R.id.actTag, "");
            } else {
                ItemType.setVisibility(holder, R.id.coloredActTag, View.VISIBLE);
                ItemType.setVisibility(holder, R.id.actTag, View.VISIBLE);
                ItemType.setText(holder, R.id.coloredActTag, act.marketActTag);
                ItemType.setText(holder, R.id.actTag, act.marketActTag);
            }

            ItemType.setOnClick(holder, R.id.actLayout, onItemClick);
            // The activity layout appears only for enabled items, which matches the disabled
            // branch above that hides it.
            ItemType.setVisibility(holder, R.id.actLayout, data.isEnabled() ? View.VISIBLE : View.GONE);
            ItemType.setVisibility(holder, R.id.triangle, View.VISIBLE);
            ItemType.setVisibility(holder, R.id.actDesc,
                    StringUtil.isEmpty(act.marketActRule) ? View.INVISIBLE : View.VISIBLE);

            // The buy limit is checked first. It trips when buyCount plus basketCount exceeds it,
            // e.g. limit 2, buyCount 1, basket 2 gives 3 > 2. A limit of 0 skips the check.
            if (act.buyLimit > 0 && act.buyCount + data.basketCount > act.buyLimit) {
                ItemType.getViewFromMap(holder, R.id.coloredActTag).setEnabled(false);
                ItemType.setVisibility(holder, R.id.actTip, View.VISIBLE);
                ItemType.getTextView(holder, R.id.actTag).getPaint().setStrikeThruText(true);

                // Builds the range text for the tip: a limit of 1 gives "1", a limit of 3 gives
                // "1-3".
                String person = act.buyLimit == 1 ? "1" : "1-" + act.buyLimit;
                ItemType.setText(holder, R.id.actTip, String.format(
                        ResourceUtil.getString(R.string.buy_limit_tip_in_basket), act.buyLimit, person,
                        act.marketActTag));
                ItemType.setText(holder, R.id.actDesc, ResourceUtil.getString(R.string.act_no_enjoy_tip));
                // When a limit trips, the activity price is dropped and the actual price is shown
                // again.
                actualPrice = data.actualPrice;
            } else if (act.saleLimit > 0 && act.saleCount + data.basketCount > act.saleLimit) {
                ItemType.getViewFromMap(holder, R.id.coloredActTag).setEnabled(false);
                ItemType.getTextView(holder, R.id.actTag).getPaint().setStrikeThruText(true);
                ItemType.setVisibility(holder, R.id.actTip, View.VISIBLE);

                ItemType.setText(holder, R.id.actDesc, ResourceUtil.getString(R.string.act_no_enjoy_tip));

                // The remaining amount for the tip is clamped at 0, e.g. saleLimit 10 and
                // saleCount 12 give -2, which is shown as 0.
                int remain = act.saleLimit - act.saleCount;
                if (remain <= 0) {
                    remain = 0;
                }
                ItemType.setText(holder, R.id.actTip,
                        String.format(ResourceUtil.getString(R.string.sale_limit_tip_in_basket), remain));
                actualPrice = data.actualPrice;
            } else {
                ItemType.getViewFromMap(holder, R.id.coloredActTag).setEnabled(true);
                ItemType.getTextView(holder, R.id.actTag).getPaint().setStrikeThruText(false);
                ItemType.setVisibility(holder, R.id.actTip, View.GONE);
                ItemType.setText(holder, R.id.actDesc, act.marketActRule);
            }
            // When exactly one market activity remains with gifts ignored, the modify button is
            // made invisible; otherwise it stays visible from the reset above.
            if (data.getMarketActsIgnoreGift().size() == 1) {
                ItemType.setVisibility(holder, R.id.modify, View.INVISIBLE);
            }
        }

        /*
         * set order activity
         */
        MarketOrderAct orderAct = data.getMarketOrderAct();
        // Counts the order activities under the code 500030; the detailed order row needs more
        // than one.
        int srmCount = data.getMarketOrderActsCount(500030);
        ItemType.setVisibility(holder, R.id.actDivideLine, View.GONE);
        ItemType.setVisibility(holder, R.id.coloredOrderActTag, View.GONE);
        ItemType.setVisibility(holder, R.id.orderActLayout, View.GONE);
        // The click handler is attached even while the layout is hidden, so it is in place
        // whenever the layout shows.
        ItemType.setOnClick(holder, R.id.orderActLayout, onItemClick);

        // The colored order tag shows only when an order activity exists and has a non-empty tag.
        if (orderAct != null && !StringUtil.isEmpty(orderAct.marketActTag)) {

            ItemType.setVisibility(holder, R.id.coloredOrderActTag, View.VISIBLE);

            ItemType.setText(holder, R.id.coloredOrderActTag,
                    StringUtil.isEmpty(orderAct.marketActTag) ? "" : orderAct.marketActTag);
        }
        // The detailed order row needs srmCount above 1 and an order activity.
        if (srmCount > 1 && orderAct != null) {
            if (act != null) {
                // both a market act and an order act are shown, show actDivideLine
                ItemType.setVisibility(holder, R.id.actDivideLine, View.VISIBLE);
            }
            ItemType.setVisibility(holder, R.id.orderActLayout, View.VISIBLE);

            ItemType.setText(holder, R.id.orderActTag,
                    StringUtil.isEmpty(orderAct.marketActTag) ? "" : orderAct.marketActTag);

            ItemType.setText(holder, R.id.orderActDesc, orderAct.marketActRule);
        }
        // The price is written last because actualPrice may have been changed above, e.g. actual
        // 1000 with activity price 800 shows 800 unless a limit tripped.
        ItemType.setText(holder, R.id.priceText,
                CurrencyUtil.format(actualPrice, PrefConfig.getPriceCurrencyDetail(), true, false, false));
    }

    /**
     * Flips the stored selection, mirrors it on the checkbox, then calls onItemClick with the
     * checkbox as the clicked view.
     */
    private void toggleSelection(View checkBox) {
        data.selected = !data.selected;
        checkBox.setSelected(data.selected);
        onItemClick.onClick(checkBox);
    }

    /**
     * Has the same effect as the one-view toggle; the item view is accepted, but the callback
     * still receives the checkbox.
     */
    private void toggleSelection(View checkBox, View item) {
        data.selected = !data.selected;
        checkBox.setSelected(data.selected);
        onItemClick.onClick(checkBox);
    }

    /**
     * Static forwarder to the instance toggle.
     */
    public static void toggleSelection(BasketDishModel model, View checkBox) {
        model.toggleSelection(checkBox);
    }

    /**
     * Static forwarder to the two-view toggle.
     */
    public static void onDishViewClicked(BasketDishModel model, View checkBox, View item) {
        model.toggleSelection(checkBox, item);
    }
}
