/*
 * A row for one dish inside an order detail, holding the ApiOrderDish and view ids for its image,
 * name, total price and count.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiOrderDish;

public class DishInOrderDetailModel extends ItemViewModel {
    public ApiOrderDish dish;

    public static final int LAYOUT_ID = R.layout.item_dish_in_order_detail;
    public static final int DISH_IMAGE_ID = R.id.dishImage;
    public static final int DISH_NAME_TEXT_ID = R.id.dishNameText;
    public static final int TOTAL_PRICE_ID = R.id.totalPrice;
    public static final int COUNT_TEXT_ID = R.id.countText;

    public DishInOrderDetailModel() {
        itemType = ItemType.DISH_IN_ORDER.value();
    }
}
