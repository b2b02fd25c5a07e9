/*
 * A dish rating row holding the dish, its image URL, name, description and a float rating, with
 * view ids for the image, name, description and rating bar.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiOrderDish;

public class DishMarkDetailModel extends ItemViewModel {
    public String dishImageUrl;
    public String dishName;
    /**
     * Starts as an empty string rather than null.
     */
    public String dishDescription = "";
    /**
     * Starts at 5 until it is set otherwise.
     */
    public float rating = 5;
    public ApiOrderDish dish;

    public static final int LAYOUT_ID = R.layout.dish_mark_detail_item;

    public static final int DISH_IMAGE_ID = R.id.dishImage;
    public static final int DISH_NAME_ID = R.id.dishNameText;
    public static final int DISH_DESCRIPTION_ID = R.id.dishDescriptionText;
    public static final int DISH_RATE_BAR_ID = R.id.dishRatingBar;

    public DishMarkDetailModel() {
        itemType = ItemType.DISH_MARK_DETAIL.value();
    }
}
