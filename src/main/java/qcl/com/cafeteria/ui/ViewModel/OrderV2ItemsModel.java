/*
 * Row model for an order in the french_order_item layout, tagged V2_ORDER_ITEM. It has one button
 * instead of two, adds a bill tip view ID, and uses boolean flags for showing the bill and the
 * place. The source ApiOrder is kept with the row.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiOrder;

public class OrderV2ItemsModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.french_order_item;

    public static final int DISH_IMAGE_ID = R.id.dishImage;
    public static final int DISHES_TEXT_ID = R.id.dishesText;
    public static final int TIME_TEXT_ID = R.id.timeText;
    public static final int WHERE_TEXT_ID = R.id.whereText;
    public static final int BILL_TEXT_ID = R.id.billText;
    public static final int BILL_TIP_TEXT_ID = R.id.billTipText;
    public static final int BUTTON_ID = R.id.button;
    public static final int ORDER_STATUS_TEXT_ID = R.id.orderStatusText;
    public static final int DISHES_LAYOUT_ID = R.id.dishesLayout;

    public String dishesTextRes;
    public String timeTextRes;
    public String whereTextRes;
    public String billTextRes;
    /**
     * showBill and showWhere are plain booleans, unlike the int visibility fields used for the
     * button.
     */
    public boolean showBill;
    public boolean showWhere;

    public String dishImageUri;
    public String buttonTextRes;
    public int buttonBackgroundRes;
    /**
     * The single button's text, background, visibility and text colour follow the same pattern as
     * the first button of OrderItemsModel.
     */
    public int buttonVisible;
    public int buttonTextColorRes;
    public String orderStatusTextRes;
    public int orderStatusTextColor;
    public ApiOrder  orderData;

    public OnItemClick buttonClick;
    public OnItemClick dishesLayoutClick;   //点击餐信息区域的点击事件

    public OrderV2ItemsModel() {
        itemType = ItemType.V2_ORDER_ITEM.value();
    }
}
