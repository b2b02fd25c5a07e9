/*
 * Row model carrying only a click handler, for a show-more row of type SHOW_MORE_ITEM.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;

public class ShowMoreItemModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.show_more_item;

    public OnItemClick onItemClick;

    public ShowMoreItemModel() {
        itemType = ItemType.SHOW_MORE_ITEM.value();
    }
}
