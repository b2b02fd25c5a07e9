/*
 * Holds a single-choice row: one text line, an icon, a right indicator and the id of the chosen
 * model, tagged SINGLE_SELECT.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;

public class SingleSelectModel extends ItemViewModel {

    public final static int LAYOUT_ID = R.layout.single_select;
    public final static int TEXT_FIRST_LINE = R.id.textFirstLine;
    public final static int RIGHT_INDICATOR_ID = R.id.rightIndicator;
    public final static int ICON_ID = R.id.icon;
    /**
     * These two drawables show the pay mark in its checked and unchecked state.
     */
    public final static int PAY_CHECK_IMG = R.drawable.pay_check;
    public final static int PAY_UNCHECKED_IMG = R.drawable.pay_uncheck;

    public String textFirstLine;
    public long selectedModelId;

    public ItemViewModel.OnItemClick onTextClick = null;

    public SingleSelectModel() {
        this.itemType = ItemType.SINGLE_SELECT.value();
    }
}
