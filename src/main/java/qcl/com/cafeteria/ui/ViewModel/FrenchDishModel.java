/*
 * Holds the data for one dish row in a list: display strings, image URI, recommended and allergy
 * flags, selection state, the source ApiDish and two click handlers. The static IDs name where
 * each value goes in the french_dish layout. The constructor sets the FRENCH_DISH_ITEM type code,
 * which is how this row is told apart from other row types.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiDish;

public class FrenchDishModel extends ItemViewModel {

    public static final int LAYOUT_ID = R.layout.french_dish;

    public static final int DISH_IMAGE_ID       = R.id.dishImage;
    public static final int DISH_NAME_TEXT_ID   = R.id.dishNameText;
    public static final int WEIGHT_TEXT_ID      = R.id.weightText;
    public static final int MARK_TEXT_ID        = R.id.markText;
    public static final int REMAIN_COUNT_ID     = R.id.remainCountText;
    public static final int LABEL_TEXT_ID       = R.id.label;
    public static final int SELECT_BUTTON_ID    = R.id.selectButton;
    public static final int LABEL_LAYOUT_ID     = R.id.labelLayout;
    public static final int RECOMMENDED_ID      = R.id.recommended;

    public String dishImageUri;
    public String dishNameRes;
    public String weightRes;
    public String markRes;
    public String remainCountRes;
    public String labelRes;

    public boolean isRecommended;
    public boolean isAllergy;

    public ApiDish dish;

    /**
     * Starts unselected, and nothing in this class changes it.
     */
    public boolean isSelected = false;

    public OnItemClick onSelectClick;
    public OnItemClick onShowDetail;

    public FrenchDishModel() {
        itemType = ItemType.FRENCH_DISH_ITEM.value();
    }
}
