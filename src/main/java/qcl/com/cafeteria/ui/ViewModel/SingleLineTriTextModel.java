/*
 * Holds the data for a row with left, middle and right texts, an icon and a right indicator,
 * tagged SINGLE_TRI_TEXT. The constants name the row's layout and the ids of its child views.
 */
package qcl.com.cafeteria.ui.ViewModel;

import android.view.View;

import qcl.com.cafeteria.R;

public class SingleLineTriTextModel extends ItemViewModel {

    public final static int LAYOUT_ID = R.layout.singleline_tri_text_with_icon;
    public final static int TEXT_ID = R.id.text;
    public final static int TEXT_MIDDLE_ID = R.id.textMiddle;
    public final static int TEXT_RIGHT_ID = R.id.textRight;
    public final static int ICON_ID = R.id.icon;
    public final static int RIGHT_INDICATOR_ID = R.id.rightIndicator;

    public String textRes;
    public String textMiddleRes;
    public String textRightRes;
    public int iconResID;
    /**
     * Visibility values are the platform View constants: the icon starts shown and the right
     * indicator starts hidden.
     */
    public int iconVisible = View.VISIBLE;

    public int rightIndicatorVisible = View.GONE;

    /**
     * Starts at 0, the value Android uses for "no resource id".
     */
    public int backgroundRes = 0;

    public ItemViewModel.OnItemClick onTextClick = null;

    public SingleLineTriTextModel() {
        this.itemType = ItemType.SINGLE_TRI_TEXT.value();
    }
}
