/*
 * Row model for a single line of text with a colour, size, untyped data and click handler, type
 * SINGLE_LINE_TEXT.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;

public class SingleLineTextModel extends ItemViewModel {
    public String textRes;
    public Object data;
    public int textColorRes;
    public int textSize;


    public OnItemClick onTextClick = null;

    public static final int LAYOUT_ID = R.layout.singleline_text;
    public static final int TEXT_ID = R.id.text;

    public SingleLineTextModel() {
        itemType = ItemType.SINGLE_LINE_TEXT.value();
    }
    /**
     * Also sets textSize; the no-argument constructor leaves it at 0.
     */
    public SingleLineTextModel(int textSize) {
        this.textSize = textSize;
        itemType = ItemType.SINGLE_LINE_TEXT.value();
    }
}
