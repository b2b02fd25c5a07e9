/*
 * Describes a recharge row with two buttons. It carries one click handler per button, and
 * updateView attaches both to their views whenever a holder is bound.
 */
package qcl.com.cafeteria.ui.ViewModel.recharge;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

public class TwoButtonModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.item_recharge_two_button;
    /**
     * Built once on first access and shared by all instances; it holds the two button ids, in the
     * same order as the handlers.
     */
    static List<Integer> subViewIds;

    public static List<Integer> getSubViewIds() {
        if (null == subViewIds) {
            subViewIds = new ArrayList<>(2);
            subViewIds.add(R.id.button1);
            subViewIds.add(R.id.button2);
        }
        return subViewIds;
    }

    /**
     * Assigned by the caller after construction, before the row is bound; updateView passes each
     * handler to its button as it stands.
     */
    public OnItemClick onButton1Click;
    public OnItemClick onButton2Click;

    public TwoButtonModel() {
        this.itemType = ItemType.RECHARGE_TWO_BUTTON.value();
    }

    @Override
    public void updateView(SimpleItemHolder itemHolder) {
        ItemType.setOnClick(itemHolder, R.id.button1, onButton1Click);
        ItemType.setOnClick(itemHolder, R.id.button2, onButton2Click);
    }
}
