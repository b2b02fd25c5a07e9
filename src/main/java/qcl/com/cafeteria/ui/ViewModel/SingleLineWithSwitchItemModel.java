/*
 * Holds a row with a text and an on/off switch, tagged SINGLE_LINE_WITH_SWITCH. The checked field
 * carries the switch state, and the optional listener is a platform CompoundButton change
 * listener.
 */
package qcl.com.cafeteria.ui.ViewModel;

import android.widget.CompoundButton;

import qcl.com.cafeteria.R;

public class SingleLineWithSwitchItemModel extends ItemViewModel {

    public final static int LAYOUT_ID = R.layout.singleline_text_with_switcher;
    public final static int TEXT_ID = R.id.text;
    public final static int SWITCH_ID = R.id.switcher;

    public String textRes;


    public boolean checked;
    public int iconResID;

    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener = null;

    public SingleLineWithSwitchItemModel() {
        this.itemType = ItemType.SINGLE_LINE_WITH_SWITCH.value();

    }


}
