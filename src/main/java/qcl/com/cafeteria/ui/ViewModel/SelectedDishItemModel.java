/*
 * Row model that wraps a DishItemModel as detail, tagged SELECTED_DISH_ITEM for the
 * selected_dish_item layout.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;

public class SelectedDishItemModel extends ItemViewModel{
    public static final int LAYOUT_ID = R.layout.selected_dish_item;

    public DishItemModel detail;

    public SelectedDishItemModel() {
        itemType = ItemType.SELECTED_DISH_ITEM.value();
    }
}
