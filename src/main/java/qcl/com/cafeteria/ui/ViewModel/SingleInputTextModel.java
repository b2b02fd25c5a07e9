/*
 * Row model for a single text input with a hint, type SINGLE_WITH_INPUT. textInput starts as an
 * empty string rather than null.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;

public class SingleInputTextModel extends ItemViewModel{
    //文字输入型，不需要左部图标
    public static final int LAYOUT_ID = R.layout.singleline_input_text;

    public static final int INPUT_ID = R.id.inputText;

    public String textHintRes;
    public String textInput = "";

    public SingleInputTextModel() {
        itemType = ItemType.SINGLE_WITH_INPUT.value();
    }
}
