/*
 * List row for one dish, bound from an ApiItemDetail. It fills the image, special badge, name,
 * description, basket counter, reference price, activity labels, order-activity tag and final
 * price. It also wires two callbacks: add on the basket button and showDetail on the whole row.
 * The first non-gift market activity can replace actualPrice and supply the actName and actTag
 * labels. The order-activity tag is measured after layout and hidden if its text is wider than the
 * view's content width. Each bind sets the visibility of every optional label, so none keeps the
 * state of an earlier bind.
 */
package qcl.com.cafeteria.ui.ViewModel.cv;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.api.data.MarketAct;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

public class DishModel extends ItemViewModel {

    public static final int LAYOUT_ID = R.layout.item_cv_dish;
    static List<Integer> subViewIds;

    /**
     * Builds the list of twelve child ids on the first call and returns that same list on every
     * later call.
     */
    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(12);
            subViewIds.add(R.id.dishImage);
            subViewIds.add(R.id.special);
            subViewIds.add(R.id.dishNameText);
            subViewIds.add(R.id.dishDesc);
            subViewIds.add(R.id.priceText);
            subViewIds.add(R.id.marketPriceText);
            subViewIds.add(R.id.basket);
            subViewIds.add(R.id.count);
            subViewIds.add(R.id.basketClick);
            subViewIds.add(R.id.actName);
            subViewIds.add(R.id.actTag);
            subViewIds.add(R.id.orderActTag);
        }
        return subViewIds;
    }

    public OnItemClick add;
    public OnItemClick showDetail;

    public ApiItemDetail data;

    public DishModel(@NonNull ApiItemDetail dish) {
        this.itemType = ItemType.CV_DISH.value();
        this.data = dish;
    }
    @Override
    public void updateView(SimpleItemHolder holder) {
        ItemType.setImageUri(holder, R.id.dishImage, data.smallPic);

        ItemType.setVisibility(holder, R.id.special, data.isSpecialPrice() ? View.VISIBLE : View.INVISIBLE);
        ItemType.setText(holder, R.id.dishNameText, data.itemName);
        ItemType.setText(holder, R.id.dishDesc, data.getDesc());
        // This visibility is provisional, because the refPriceType switch below sets it again in
        // every case.
        ItemType.setVisibility(holder, R.id.marketPriceText, data.marketPrice == 0 ? View.INVISIBLE : View.VISIBLE);

        ItemType.setOnClick(holder, R.id.basketClick, add);
        ItemType.setText(holder, R.id.count, ""+data.basketCount);
        ItemType.setOnClick(holder, R.id.item, showDetail);
        // A basketCount of 0 removes the counter (GONE) and uses the plus drawable. Any other
        // count shows the number and the plain cart drawable.
        ItemType.setVisibility(holder, R.id.count, data.basketCount == 0 ? View.GONE : View.VISIBLE);
        ItemType.getViewFromMap(holder, R.id.basket).setBackgroundResource(
                data.basketCount == 0 ? R.drawable.main_cart_click_plus : R.drawable.main_cart_click);
        // Same rule as in the detail row: style 1 sets the strikethrough, and every other style
        // clears it explicitly.
        if (data.refPriceStyle == 1) {
            ItemType.getTextView(holder, R.id.marketPriceText).getPaint().setStrikeThruText(true);
        } else {
            ItemType.getTextView(holder, R.id.marketPriceText).getPaint().setStrikeThruText(false);
        }
        switch (data.refPriceType) {
            case 1:
                ItemType.setText(holder, R.id.marketPriceText, "市场价 " + CurrencyUtil.format(data.marketPrice, PrefConfig.getPriceCurrencyDetail(), true, false, false));
                // Here the reference price is compared with getFirstActPriceIgnoreGift, not
                // getCurrentPrice, so it shows only when it is non-zero and above that value.
                ItemType.setVisibility(holder, R.id.marketPriceText, (data.marketPrice != 0 && (data.marketPrice > data.getFirstActPriceIgnoreGift())) ? View.VISIBLE : View.INVISIBLE);
                break;
            case 2:
                ItemType.setText(holder, R.id.marketPriceText, "原价 " + CurrencyUtil.format(data.originPrice, PrefConfig.getPriceCurrencyDetail(), true, false, false));
                ItemType.setVisibility(holder, R.id.marketPriceText, (data.originPrice != 0 && (data.originPrice > data.getFirstActPriceIgnoreGift())) ? View.VISIBLE : View.INVISIBLE);
                break;
            default:
                ItemType.setVisibility(holder, R.id.marketPriceText, View.INVISIBLE);
                break;
        }
        // Starts from the dish's own price; the activity block below may replace it.
        int actualPrice = data.actualPrice;

        // Both labels are hidden first so a reused view drops labels from a previous dish; only
        // the first non-gift activity shows them again.
        ItemType.setVisibility(holder, R.id.actName, View.GONE);
        ItemType.setVisibility(holder, R.id.actTag, View.GONE);
        if (data.marketActsCountIgnoreGift() > 0) {
            // The count check ignores gifts, so the first non-gift entry is used here as well.
            MarketAct tmp = data.getMarketActsIgnoreGift().get(0);
            if (StringUtil.isEmpty(tmp.marketActGift)){
                // 不是赠品
                if (tmp.marketActPrice > 0) {
                    // 有活动价时使用活动价
                    actualPrice = tmp.marketActPrice;
                } else {
                    // An activity price of zero or less falls back to the dish's own actualPrice.
                    actualPrice = data.actualPrice;
                }
                if (!StringUtil.isEmpty(tmp.pricePrefix)) {
                    // 有价格前缀时显示
                    ItemType.setVisibility(holder, R.id.actName, View.VISIBLE);
                    ItemType.setText(holder, R.id.actName, tmp.pricePrefix);
                }
                if (!StringUtil.isEmpty(tmp.marketActTag)) {
                    ItemType.setVisibility(holder, R.id.actTag, View.VISIBLE);
                    ItemType.setText(holder, R.id.actTag, tmp.marketActTag);
                }
            }
        }

        // Only the first order activity is considered, and only when its tag is non-empty;
        // otherwise the tag view is hidden.
        if (data.marketOrderActs.size() > 0 &&
                !StringUtil.isEmpty(data.marketOrderActs.get(0).marketActTag)) {
            final TextView textView = ItemType.getTextView(holder, R.id.orderActTag);
            textView.setVisibility(View.VISIBLE);
            textView.setText(data.marketOrderActs.get(0).marketActTag);
            // The view's width is only known after layout, so the fit check runs in a global
            // layout listener and not inline.
            ViewTreeObserver vto2 = textView.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    TextView textView = ItemType.getTextView(holder, R.id.orderActTag);
                    ViewTreeObserver obs = textView.getViewTreeObserver();

                    // Removing the listener before the check means it runs once per registration
                    // instead of on every later layout pass.
                    obs.removeGlobalOnLayoutListener(this);
                    // The available width is the view width minus the left and right padding. For
                    // example, a width of 200 with 10 padding on each side leaves 180, so a tag
                    // measuring 190 is hidden.
                    final int w = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                    final float ww = textView.getPaint().measureText(data.marketOrderActs.get(0).marketActTag);
                    Logger.w("test", "w:=" + w + "ww=" + ww);
                    if (ww > w) {
                        textView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            ItemType.setVisibility(holder, R.id.orderActTag, View.GONE);
        }

        // No prefix is added to the price here; the activity prefix goes to the separate actName
        // label.
        ItemType.setText(holder, R.id.priceText,
                CurrencyUtil.format(actualPrice, PrefConfig.getPriceCurrencyDetail(), true, false, false));
    }
}
