/*
 * Describes one list row that holds a single text and a clear button. It tags itself with the
 * SINGLE_LINE_WITH_CLEAR item type, and its clear callback is null until a caller sets one.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;

public class SingleLineTextWithClearModel extends ItemViewModel {

    public final static int LAYOUT_ID = R.layout.text_with_clear_button;
    public final static int TEXT_ID = R.id.text;
    public final static int CLEAR_ID = R.id.clear;

    public String textRes;

    public ItemViewModel.OnItemClick onClearClick = null;

    public SingleLineTextWithClearModel() {
        this.itemType = ItemType.SINGLE_LINE_WITH_CLEAR.value();
    }
}
