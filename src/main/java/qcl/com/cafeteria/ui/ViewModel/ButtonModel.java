/*
 * A single button list item that holds its label text and click listener, with constants for its
 * layout and button view.
 */
package qcl.com.cafeteria.ui.ViewModel;

import android.view.View;

import qcl.com.cafeteria.R;

public class ButtonModel extends ItemViewModel {
    public View.OnClickListener onClickListener;
    public String buttonText;

    public static final int LAYOUT_ID = R.layout.singleline_button;
    public static final int BUTTON_ID = R.id.commitButton;

    public ButtonModel() {
        itemType = ItemType.BUTTON_ITEM.value();
    }
}
