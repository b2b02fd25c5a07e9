/*
 * An order info row with four label strings and one extra text, each matched to a view id constant
 * below.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;

public class ExtraOrderInfoModel extends ItemViewModel{
    public String label1;
    public String label2;
    public String label3;
    public String label4;
    /**
     * Held as a String alongside the labels and matched to EXTRA_TEXT.
     */
    public String editText;

    public static final int LAYOUT_ID = R.layout.extra_order_info;
    public static final int LABEL1 = R.id.label1;
    public static final int LABEL2 = R.id.label2;
    public static final int LABEL3 = R.id.label3;
    public static final int LABEL4 = R.id.label4;
    public static final int EXTRA_TEXT = R.id.extraText;
    public ExtraOrderInfoModel() {
        itemType = ItemType.EXTRA_ORDER_INFO.value();
    }
}
