/*
 * Row model with no data of its own, marking a load-more row of type LOAD_MORE_ITEM in the
 * load_more_item layout.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;

public class LoadMoreItemModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.load_more_item;


    public LoadMoreItemModel() {
        itemType = ItemType.LOAD_MORE_ITEM.value();
    }
}
