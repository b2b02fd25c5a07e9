/*
 * Binds one ApiItemDetail to the big-picture row. The constructor tags the model with the
 * CV_PIC_BIG item type, and updateView loads the item's pic into dishImage and shows the special
 * badge only for special-price items.
 */
package qcl.com.cafeteria.ui.ViewModel.cv;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

public class BigPicModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.item_cv_pic_big;
    static List<Integer> subViewIds;

    /**
     * Builds the id list on the first call and returns that same static list on every later call.
     */
    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(2);
            subViewIds.add(R.id.dishImage);
            subViewIds.add(R.id.special);
        }
        return subViewIds;
    }

    public ApiItemDetail data;
    public BigPicModel(@NonNull ApiItemDetail item) {
        this.itemType = ItemType.CV_PIC_BIG.value();
        this.data = item;
    }

    @Override
    public void updateView(SimpleItemHolder holder) {
        ItemType.setImageUri(holder, R.id.dishImage, data.pic);
        // INVISIBLE rather than GONE keeps the badge's space in the layout when it is hidden.
        ItemType.setVisibility(holder, R.id.special, data.isSpecialPrice() ? View.VISIBLE : View.INVISIBLE);
    }
}
