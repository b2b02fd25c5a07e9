/*
 * Builds one row for a marketing activity list, fed either by a MarketAct, which makes a
 * selectable row, or by a MarketOrderAct, which makes a display-only row. The constructor used
 * sets sourceType, and updateView branches on it. Both branches fill the same label, tag,
 * description and checkbox views. Only the selectable branch attaches onClickListener and ticks
 * the checkbox, so callers that want clicks must set that field before the row is bound.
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

import static qcl.com.cafeteria.ui.ViewModel.ItemType.getViewFromMap;
import static qcl.com.cafeteria.ui.ViewModel.ItemType.setText;
import static qcl.com.cafeteria.ui.ViewModel.ItemType.setVisibility;

public class MarketActSingleLineModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.item_cv_s_market_act;
    /**
     * Built lazily by getSubViewIds and shared by every instance of this class.
     */
    static List<Integer> subViewIds = null;
    public MarketAct data;
    public MarketOrderAct data2;
    /**
     * Compared against data.marketActId rather than a list position, so it holds the id of the
     * chosen activity; the default -1 ticks no row unless an activity has that id.
     */
    public int selectedIndex = -1;
    public boolean showLabel = false;
    public View.OnClickListener onClickListener;

    /**
     * Only the constructors set this, so a model's branch in updateView never changes after it is
     * built.
     */
    int sourceType = 1;//1,selectable list,2,simple list

    public MarketActSingleLineModel(MarketAct data, boolean showLabel, int selectedIndex) {
        this.itemType = ItemType.CV_ACT_S.value();
        this.data = data;
        this.showLabel = showLabel;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Leaves showLabel false and onClickListener null; the label stays invisible unless a caller
     * sets showLabel afterwards.
     */
    public MarketActSingleLineModel(MarketOrderAct data) {
        this.itemType = ItemType.CV_ACT_S.value();
        this.data2 = data;
        sourceType = 2;
    }

    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(4);
            subViewIds.add(R.id.label);
            subViewIds.add(R.id.actTag);
            subViewIds.add(R.id.actDesc);
            subViewIds.add(R.id.checkbox);
        }
        return subViewIds;
    }

    @Override
    public void updateView(SimpleItemHolder holder) {
        // INVISIBLE keeps the label's space so rows line up, while an empty tag uses GONE and
        // gives its width back to the description.
        if (sourceType == 1) {
            setVisibility(holder, R.id.label, showLabel ? View.VISIBLE : View.INVISIBLE);
            if (StringUtil.isEmpty(data.marketActTag)) {
                setVisibility(holder, R.id.actTag, View.GONE);
            } else {
                setVisibility(holder, R.id.actTag, View.VISIBLE);
                setText(holder, R.id.actTag, data.marketActTag);
            }
            getViewFromMap(holder, R.id.item).setOnClickListener(onClickListener);
            // For example, with selectedIndex 12 only the row whose marketActId is 12 shows its
            // checkbox as selected.
            getViewFromMap(holder, R.id.checkbox).setSelected(selectedIndex == data.marketActId);
            if (StringUtil.isEmpty(data.marketActRule)) {
                // The description is written on every bind, even when empty, so a holder bound
                // earlier to another row does not keep that row's text.
                setText(holder, R.id.actDesc, "");
            } else {
                setText(holder, R.id.actDesc, data.marketActRule);
            }
        } else {
            setVisibility(holder, R.id.label, showLabel ? View.VISIBLE : View.INVISIBLE);
            if (StringUtil.isEmpty(data2.marketActTag)) {
                setVisibility(holder, R.id.actTag, View.GONE);
            } else {
                setVisibility(holder, R.id.actTag, View.VISIBLE);
                setText(holder, R.id.actTag, data2.marketActTag);
            }
            // The listener and selection are cleared on purpose, so a holder last bound to a
            // selectable row neither stays clickable nor stays ticked.
            getViewFromMap(holder, R.id.item).setOnClickListener(null);
            getViewFromMap(holder, R.id.checkbox).setSelected(false);
            if (StringUtil.isEmpty(data2.marketActRule)) {
                setText(holder, R.id.actDesc, "");
            } else {
                setText(holder, R.id.actDesc, data2.marketActRule);
            }
        }
    }
}
