/*
 * A placeholder row for an empty list, showing one text in its empty-text view.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;

public class EmptyViewModel extends ItemViewModel {
    public String emptyTextRes;

    public static final int LAYOUT_ID = R.layout.list_empty_item;
    public static final int EMPTY_TEXT_ID = R.id.emptyText;

    public EmptyViewModel() {
        itemType = ItemType.EMPTY_ITEM.value();
    }
}
