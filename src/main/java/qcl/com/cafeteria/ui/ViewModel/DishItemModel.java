/*
 * A dish row in a menu list. It holds the ApiDish plus display strings, a recommended flag, a
 * spicy level image, the chosen count, visibility values and the plus-button state, with one
 * callback for its buttons.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiDish;

public class DishItemModel extends ItemViewModel{
    public ApiDish detail;
    public String dishImageUri;
    public String dishNameRes;
    public String markTextRes;
    public String priceTextRes;
    public String originPriceRes;
    public boolean isRecommended = false;
    public int spicyLevelImageRes;
    public int count;
    /**
     * These visibility ints have no initializer, so they start at 0, which is the value of
     * View.VISIBLE.
     */
    public int minusVisibility;
    public int originPriceVisibility;
    public int countTextVisibility;
    /**
     * A single callback covers every clickable part of the row.
     */
    public ItemViewModel.OnItemClick onButtonClick;
    public String remainCountTextRes;
    /**
     * Defaults to false until a builder enables it.
     */
    public boolean plusButtonEnable;

    public static final int LAYOUT_ID = R.layout.dish_item;
    public static final int DISH_IMAGE_ID = R.id.dishImage;
    public static final int DISH_NAME_TEXT_ID = R.id.dishNameText;
    public static final int DETAIL_CLICK_ID = R.id.dishDetailCLick;
    public static final int MARK_TEXT_ID = R.id.markText;
    public static final int RECOMMENDED_TEXT_ID = R.id.recommendedText;
    public static final int PRICE_TEXT_ID = R.id.priceText;
    public static final int ORIGIN_PRICE_TEXT_ID = R.id.originPriceText;
    public static final int SPICY_LEVEL_IMAGE_ID = R.id.spicyLevelImage;
    public static final int PLUS_IMAGE_ID = R.id.plusImage;
    public static final int MINUS_IMAGE_ID = R.id.minusImage;
    public static final int COUNT_TEXT_ID = R.id.countText;
    public static final int MINUS_IMAGE_SHOW_ID = R.id.minusImageShow;
    public static final int PLUS_IMAGE_SHOW_ID = R.id.plusImage;
    public static final int REMAIN_TEXT_ID = R.id.remainCountText;

    public DishItemModel(){
        itemType = ItemType.DISH_ITEM.value();
    }
}
