/*
 * Row model for one order in an order list, tagged ORDER_ITEM. Text fields carry the dishes, time,
 * place, note, bill, type and status. Two buttons each have their own text, background, text
 * colour and visibility. The source ApiOrder stays attached so that click handlers can reach it
 * through OnItemClick.model.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiOrder;

public class OrderItemsModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.order_item;

    public static final int DISH_IMAGE_ID = R.id.dishImage;
    public static final int DISHES_TEXT_ID = R.id.dishesText;
    public static final int TIME_TEXT_ID = R.id.timeText;
    public static final int WHERE_TEXT_ID = R.id.whereText;
    public static final int BILL_TEXT_ID = R.id.billText;
    public static final int ORDER_TYPE_ID = R.id.orderType;
    public static final int BUTTON_ID = R.id.button;
    public static final int BUTTON1_ID = R.id.button1;
    public static final int ORDER_STATUS_TEXT_ID = R.id.orderStatusText;
    public static final int DISHES_LAYOUT_ID = R.id.dishesLayout;
    public static final int BUTTON_LAYOUT_ID = R.id.buttonLayout;
    public static final int NOTE_TEXT_ID = R.id.noteText;

    public String dishesTextRes;
    public String timeTextRes;
    public String whereTextRes;
    public String noteTextRes;
    public String billTextRes;
    public String orderTypeRes;

    public String dishImageUri;

    public String buttonTextRes;
    public String button1TextRes;
    /**
     * The int fields below pair up per button: background, visibility and text colour for button
     * and button1. buttonLayoutVisible covers the layout that holds both buttons.
     */
    public int buttonBackgroundRes;
    public int button1BackgroundRes;
    public int buttonVisible;
    public int button1Visible;
    public int buttonLayoutVisible;
    public int button1TextColorRes;
    public int buttonTextColorRes;

    public String orderStatusTextRes;
    public int orderStatusTextColor;
    public int orderTypeBackgroundRes;

    /**
     * The order this row was built from, kept so that handlers and binders do not need a separate
     * lookup.
     */
    public ApiOrder  orderData;

    /**
     * Four handler slots in all: the whole item, the dishes area and each of the two buttons. Any
     * of them may stay null.
     */
    public OnItemClick onItemClick;

    public OnItemClick dishesLayoutClick;   //点击餐信息区域的点击事件
    public OnItemClick buttonClick;

    public OnItemClick button1Click;

    public OrderItemsModel() {
        itemType = ItemType.ORDER_ITEM.value();
    }
}
