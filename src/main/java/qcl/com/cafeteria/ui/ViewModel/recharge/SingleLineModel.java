/*
 * Shows two text values on one row, with an optional spacer view under it. The bottom flag given
 * to the constructor decides on each bind whether the spacer is shown or removed from the layout.
 */
package qcl.com.cafeteria.ui.ViewModel.recharge;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiRechargeDetail;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

import static qcl.com.cafeteria.ui.ViewModel.ItemType.setText;
import static qcl.com.cafeteria.ui.ViewModel.ItemType.setVisibility;

public class SingleLineModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.item_recharge_single_line;
    static List<Integer> subViewIds = null;
    public ApiRechargeDetail data;
    public String text1,text2;
    public boolean bottom;

    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(3);
            subViewIds.add(R.id.text1);
            subViewIds.add(R.id.text2);
            subViewIds.add(R.id.empty);
        }
        return subViewIds;
    }

    public SingleLineModel(String t1,String t2,boolean bottom) {
        this.itemType = ItemType.RECHARGE_SINGLE.value();
        this.text1 =t1;
        this.text2=t2;
        this.bottom = bottom;
    }

    @Override
    public void updateView(SimpleItemHolder holder) {
        setText(holder,R.id.text1,text1);
        setText(holder,R.id.text2,text2);
        // Both branches set the visibility, so a holder reused from a bottom row does not keep the
        // spacer.
        if(bottom){
            setVisibility(holder,R.id.empty, View.VISIBLE);
        }else {
            setVisibility(holder,R.id.empty, View.GONE);
        }
    }
}
