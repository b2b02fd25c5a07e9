/*
 * Selectable row for a market activity, built from either a MarketAct or a MarketOrderAct.
 * updateView reads tag, id and rule from whichever one is set. It shows the tag only when
 * non-empty, puts the rule or an empty string into actDesc, and marks the checkbox selected when
 * the activity's id equals selectedIndex. Taps on the whole row go to onClickListener.
 */
package qcl.com.cafeteria.ui.ViewModel.cv;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.MarketAct;
import qcl.com.cafeteria.api.data.MarketOrderAct;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

public class MarketActMultiLineModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.item_cv_m_market_act;
    static List<Integer> subViewIds;
    /**
     * Holds an activity id, not a list position; updateView compares it with marketActId to select
     * the checkbox.
     */
    public long selectedIndex;
    public MarketAct data;
    public MarketOrderAct orderData;
    public OnItemClick onClickListener;

    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(4);
            subViewIds.add(R.id.actTag);
            subViewIds.add(R.id.actDesc);
            subViewIds.add(R.id.checkbox);
        }
        return subViewIds;
    }

    /**
     * Each constructor sets one of data and orderData and leaves the other null; updateView relies
     * on exactly one being set.
     */
    public MarketActMultiLineModel(MarketAct act, long selectedIndex) {
        this.itemType = ItemType.CV_ACT_M.value();
        this.data = act;
        this.selectedIndex = selectedIndex;
    }
    public MarketActMultiLineModel(MarketOrderAct act, long selectedIndex) {
        this.itemType = ItemType.CV_ACT_M.value();
        this.orderData = act;
        this.selectedIndex = selectedIndex;
    }
    @Override
    public void updateView(SimpleItemHolder holder) {
        // data takes precedence. When it is null, orderData must be non-null, or these reads
        // throw.
        String tag = data == null ? orderData.marketActTag : data.marketActTag;
        long id = data == null ? orderData.marketActId : data.marketActId;
        String rule = data == null ? orderData.marketActRule : data.marketActRule;
        if (StringUtil.isEmpty(tag)) {
            ItemType.setVisibility(holder, R.id.actTag, View.GONE);
        } else {
            ItemType.setVisibility(holder, R.id.actTag, View.VISIBLE);
            ItemType.setText(holder, R.id.actTag, tag);
        }
        // onClickListener is read at bind time, so assign it before updateView runs.
        ItemType.getViewFromMap(holder, R.id.item).setOnClickListener(onClickListener);
        ItemType.getViewFromMap(holder, R.id.checkbox).setSelected(selectedIndex == id);
        if (StringUtil.isEmpty(rule)) {
            // An empty rule writes an empty string, so actDesc never keeps text from an earlier
            // bind.
            ItemType.setText(holder, R.id.actDesc, "");
        } else {
            ItemType.setText(holder, R.id.actDesc, rule);
        }
    }
}
