/*
 * Places a fixed recharge success layout in the list; it keeps the ApiRechargeDetail but binds no
 * views from it.
 */
package qcl.com.cafeteria.ui.ViewModel.recharge;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiRechargeDetail;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

public class SuccessModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.item_recharge_success;
    public ApiRechargeDetail data;
    static List<Integer> subViewIds = null;

    /**
     * Returns an empty list, since the layout has no views for the holder to look up.
     */
    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(1);

        }
        return subViewIds;
    }

    public SuccessModel(ApiRechargeDetail data) {
        this.itemType = ItemType.RECHARGE_SUCCESS.value();
        this.data = data;
    }

    /**
     * Nothing is bound, so the layout is shown exactly as inflated.
     */
    @Override
    public void updateView(SimpleItemHolder holder) {

    }
}
