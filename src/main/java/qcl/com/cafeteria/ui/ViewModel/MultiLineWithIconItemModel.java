/*
 * Row model for a block of text with an optional icon and click handler, tagged
 * MULTI_LINE_WITH_ICON.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;

public class MultiLineWithIconItemModel extends ItemViewModel {
    public int iconResID = 0; //为0表示不显示image
    public String textRes;
    /**
     * Starts null; a caller assigns it when the text should react to clicks.
     */
    public OnItemClick onTextClick = null;

    public static final int LAYOUT_ID = R.layout.multiline_text_with_icon;
    public static final int ICON_ID   = R.id.icon;
    public static final int TEXT_ID   = R.id.text;

    public MultiLineWithIconItemModel() {
        itemType = ItemType.MULTI_LINE_WITH_ICON.value();
    }
}
