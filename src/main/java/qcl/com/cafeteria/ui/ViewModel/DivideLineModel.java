/*
 * A divider row whose left and right margins come from the model and are applied after the base
 * update.
 */
package qcl.com.cafeteria.ui.ViewModel;

import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;

public class DivideLineModel extends ItemViewModel {
    /**
     * Both values are passed through ItemType.dpToPx to set the divider's left and right margins.
     */
    public int leftPadding;
    public int rightPadding;

    public static final int LAYOUT_ID = R.layout.divide_item2;
    public DivideLineModel() {
        itemType = ItemType.DIVIDE_LINE2.value();
    }

    static List<Integer> subViewIds;
    public static List<Integer> getSubViewIds(){
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(1);
            subViewIds.add(R.id.divide);
        }
        return subViewIds;
    }

    @Override
    public void updateView(SimpleItemHolder holder) {
        super.updateView(holder);
        View divide = holder.idViewMap.get(R.id.divide);
        // The divider's layout params must be RelativeLayout.LayoutParams, or this cast throws
        // ClassCastException; the top and bottom margins are reset to 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)divide.getLayoutParams();
        layoutParams.setMargins(ItemType.dpToPx(this.leftPadding), 0, ItemType.dpToPx(this.rightPadding), 0);
        // setLayoutParams makes the view request a new layout with the changed margins.
        divide.setLayoutParams(layoutParams);
    }
}
