/*
 * Holds the text and click handler for one recharge row made of a label and a clickable item.
 * updateView copies these values into the row's views each time a holder is bound.
 */
package qcl.com.cafeteria.ui.ViewModel.recharge;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

public class TextButtonModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.item_recharge_text_button;
    /**
     * Built lazily on the first call and then shared by every instance. It lists only R.id.text,
     * even though clicks are bound to R.id.item.
     */
    static List<Integer> subViewIds;

    public static List<Integer> getSubViewIds() {
        if (null == subViewIds) {
            subViewIds = new ArrayList<>(2);
            subViewIds.add(R.id.text);
        }
        return subViewIds;
    }

    public OnItemClick onButtonClick;
    public String data;

    public TextButtonModel(String data) {
        this.itemType = ItemType.RECHARGE_TEXT_BUTTON.value();
        this.data = data;
    }

    @Override
    public void updateView(SimpleItemHolder itemHolder) {
        // The click goes on the whole R.id.item view, not on the text, so tapping anywhere on the
        // row fires onButtonClick.
        ItemType.setText(itemHolder, R.id.text, data);
        ItemType.setOnClick(itemHolder, R.id.item, onButtonClick);
    }
}
