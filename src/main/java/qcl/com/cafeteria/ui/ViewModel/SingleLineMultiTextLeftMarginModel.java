/*
 * Left-margin variant of the single-line row. It redeclares LAYOUT_ID, the view IDs and the
 * display fields, so code that reaches them through this class sees these copies, not the
 * inherited ones. The superclass constructor sets the center type first, then this one replaces it
 * with SINGLE_MULTI_LINE_TEXT_LEFT.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;

public class SingleLineMultiTextLeftMarginModel extends SingleLineMultiTextModel {

    /***** icon部分，若iconResID ==0则不显示image *****/
    public static final int LAYOUT_ID           = R.layout.singleline_multi_text_with_icon_left_margin;
    public static final int ICON_ID             = R.id.icon;
    public static final int TEXT_ID             = R.id.text;
    public static final int TEXT_RIGHT_ID       = R.id.textRight;
    public static final int RIGHT_INDICATOR_ID  = R.id.rightIndicator;    //右边>图标ID

    public int iconResID;
    public String textRes;
    public String textRightRes;

    public Object data;

    public int textColor = 0;
    public int textRightColor = 0;
    public OnItemClick onTextClick = null;
    /**
     * 0 and 8 are View.VISIBLE and View.GONE, the same defaults the parent uses.
     */
    public int iconVisible = 0;
    public int rightIndicatorVisible = 8;
    public int backgroundRes = 0;

    public SingleLineMultiTextLeftMarginModel() {
        itemType = ItemType.SINGLE_MULTI_LINE_TEXT_LEFT.value();
    }
}
