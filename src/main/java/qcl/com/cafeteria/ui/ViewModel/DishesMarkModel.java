/*
 * An order row for rating dishes: where, time, status and bill strings, plus a nested list of item
 * models and the adapter for its inner list view.
 */
package qcl.com.cafeteria.ui.ViewModel;

import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;

public class DishesMarkModel extends ItemViewModel {
    public String whereStr;
    public String timeStr;
    public String orderStatsStr;
    public String billStr;
    /**
     * Item models for the inner list, held next to the adapter that shows them.
     */
    public List<ItemViewModel> dishList;
    public SimpleItemAdapter adapter;

    public static final int LAYOUT_ID = R.layout.dishes_mark_item;

    public static final int WHERE_TEXT_ID = R.id.whereText;
    public static final int TIME_TEXT_ID = R.id.timeText;
    public static final int ORDER_STATUS_TEXT_ID = R.id.orderStatusText;
    public static final int BILL_TEXT_ID = R.id.billText;
    public static final int DISH_LIST_ID = R.id.dishList;

    public DishesMarkModel(){
        itemType = ItemType.DISHES_MARK_ITEM.value();
    }
}
