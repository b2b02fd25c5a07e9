/*
 * Holds a row with one text and an icon, tagged SINGLE_LINE_WITH_ICON. The constants name the
 * layout and its text and icon view ids, and the text-click callback starts as null.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;

public class SingleLineWithIconItemModel extends ItemViewModel {

    public final static int LAYOUT_ID = R.layout.singleline_text_with_icon;
    public final static int TEXT_ID = R.id.text;
    public final static int ICON_ID = R.id.icon;
    public String textRes;
    public int iconResID;
    public ItemViewModel.OnItemClick onTextClick = null;

    public SingleLineWithIconItemModel() {
        this.itemType = ItemType.SINGLE_LINE_WITH_ICON.value();

    }

}
