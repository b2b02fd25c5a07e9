/*
 * Row model for a period that already has an order, type PERIOD_WITH_ORDER_ITEM. It holds two
 * labels, a delete button's visibility and handler, an item handler, the ApiOrder, and four image
 * view IDs.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiOrder;

public class PeriodWithOrderModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.period_whit_order_item;

    public static final int LABEL_ID = R.id.label1;
    public static final int LABEL2_ID = R.id.label2;
    public static final int DELETE_ID = R.id.deleteButton;
    /**
     * IMAGE_IDS gives the row four image slots.
     */
    public static final int IMAGE_IDS[] = {
            R.id.image1, R.id.image2, R.id.image3, R.id.image4
    };

    public String labelTextRes;
    public String label2TextRes;
    public int deleteVisible;
    public OnItemClick onDeleteClick;
    public OnItemClick onItemClick;
    public ApiOrder order;

    public PeriodWithOrderModel() {
        itemType = ItemType.PERIOD_WITH_ORDER_ITEM.value();
    }
}
