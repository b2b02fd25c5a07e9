/*
 * Row model for one payment option: icon, two lines of text and a click handler. It also has IDs
 * for a right-hand indicator and the checked and unchecked images, type PAY_TYPE_SELECT_ITEM.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;

public class PayTypeSelectModel extends ItemViewModel {
    public int iconResId;
    public String textFirstLine;
    public String textSecondLine;


    /**
     * Holds the modelID of the chosen option, which can be compared with this row's own modelID to
     * choose between PAY_CHECK_IMG and PAY_UNCHECKED_IMG.
     */
    public long selectedModelId;

    public OnItemClick onTextClick = null;

    public static final int LAYOUT_ID         = R.layout.doubleline_multi_text_with_icon;   //使用首尾布局
    public static final int ICON_ID           = R.id.icon;
    public static final int TEXT_FIRST_LINE   = R.id.textFirstLine;
    public static final int TEXT_SECOND_LINE  = R.id.textSecondLine;
    public static final int RIGHT_INDICATOR_ID= R.id.rightIndicator;

    public static final int PAY_CHECK_IMG = R.drawable.pay_check;
    public static final int PAY_UNCHECKED_IMG = R.drawable.pay_uncheck;

    public PayTypeSelectModel() {
        itemType = ItemType.PAY_TYPE_SELECT_ITEM.value();
    }
}
