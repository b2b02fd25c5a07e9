/*
 * Blank filler row. It carries only the CV_WHITE_PLACEHOLDER item type, binds no data, and its
 * sub-view id list stays empty.
 */
package qcl.com.cafeteria.ui.ViewModel.cv;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;

public class DishPlaceholderModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.item_cv_dish_placeholder;
    static List<Integer> subViewIds;

    /**
     * Returns an empty list; the capacity of 2 only reserves room, and no ids are ever added.
     */
    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(2);
        }
        return subViewIds;
    }

    public DishPlaceholderModel() {
        this.itemType = ItemType.CV_WHITE_PLACEHOLDER.value();
    }
}
