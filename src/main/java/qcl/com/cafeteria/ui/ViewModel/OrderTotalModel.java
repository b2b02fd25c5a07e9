/*
 * Row model for an order summary that keeps the whole ApiOrder and view IDs for the total count
 * and price, type ORDER_TOTAL.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiOrder;

public class OrderTotalModel extends ItemViewModel{
    public static final int LAYOUT_ID = R.layout.item_order_total;

    public static final int TOTAL_COUNT_ID = R.id.totalCount;
    public static final int TOTAL_PRICE_ID = R.id.totalPrice;

    public ApiOrder order;

    public OrderTotalModel() {
        this.itemType = ItemType.ORDER_TOTAL.value();
    }
}
