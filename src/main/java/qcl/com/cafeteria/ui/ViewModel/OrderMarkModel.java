/*
 * Row model holding three ratings, for the dish, health and service bars. Each starts at 5.0, so a
 * rating the user leaves untouched stays at five.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;

public class OrderMarkModel extends ItemViewModel {

    public static final int LAYOUT_ID = R.layout.order_mark_item;
    public static final int DISH_RATE_BAR_ID = R.id.dishRateBar;
    public static final int HEALTH_RATE_BAR_ID = R.id.healthRateBar;
    public static final int SERVE_RATE_BAR_ID = R.id.serveRateBar;

    public float dishRate = 5.f;
    public float healthRate = 5.f;
    public float serveRate = 5.f;

    public OrderMarkModel() {
        itemType = ItemType.ORDER_MARK.value();
    }
}
