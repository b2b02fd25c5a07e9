/*
 * A plain text row that writes its description into the label view.
 */
package qcl.com.cafeteria.ui.ViewModel;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;

public class DescriptionModel extends ItemViewModel {
    public String data;
    public static final int LAYOUT_ID = R.layout.item_description;
    public DescriptionModel(String desc){
        itemType = ItemType.DESCRIPTION.value();
        data = desc;
    }

    static List<Integer> subViewIds;
    /**
     * The list is built on the first call and cached in the static field, so every later call,
     * from any instance, gets the same one-element list.
     */
    public static List<Integer> getSubViewIds(){
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(1);
            subViewIds.add(R.id.label);
        }
        return subViewIds;
    }

    @Override
    public void updateView(SimpleItemHolder holder) {
        // Does not call super.updateView, unlike DivideLineModel.
        ItemType.setText(holder, R.id.label, data);
    }
}
