/*
 * Row model for a dish that has already been picked. It carries the dish's image, name and source
 * ApiDish, plus clear and item click handlers, and the constructor sets the
 * FRENCH_SELECTED_DISH_ITEM type code.
 */
package qcl.com.cafeteria.ui.ViewModel;

import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiDish;

public class FrenchSelectedDishModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.french_selected_dish;

    public static final int DISH_IMAGE_ID = R.id.dishImage;
    public static final int DISH_NAME_TEXT_ID = R.id.dishNameText;
    public static final int CLEAR_BUTTON_ID = R.id.clear;

    public String dishImageUri;
    public String dishNameRes;

    public ApiDish dish;
    /**
     * The clear button starts hidden (View.GONE) until a caller sets it to visible.
     */
    public int clearVisibility = View.GONE;

    public OnItemClick onClearClick;
    public OnItemClick onItemClick;

    public FrenchSelectedDishModel() {
        itemType = ItemType.FRENCH_SELECTED_DISH_ITEM.value();
    }
}
