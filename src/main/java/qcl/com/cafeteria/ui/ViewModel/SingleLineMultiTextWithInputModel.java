/*
 * Row model pairing a left label with a right-hand text input, type
 * SINGLE_LINE_MULTI_TEXT_WITH_INPUT. The icon and the right indicator both start hidden.
 */
package qcl.com.cafeteria.ui.ViewModel;

import android.view.View;

import qcl.com.cafeteria.R;

public class SingleLineMultiTextWithInputModel extends ItemViewModel {

    public String textRightHintRes;
    /**
     * Starts empty rather than null, as in SingleInputTextModel.
     */
    public String textInput = "";
    public int iconResID; //为0表示不显示left image
    /**
     * Unlike SingleLineMultiTextModel, the icon starts hidden here.
     */
    public int iconVisible = View.GONE; //默认不显示icon
    public int rightIndicatorVisible = View.GONE; //默认不显示右指示符（一般为 > 符号）

    public String textRes;

    public OnItemClick onTextClick = null;

    public int backgroundRes = 0; //默认无背景

    public static final int LAYOUT_ID = R.layout.singleline_multi_text_with_input;
    public static final int ICON_ID = R.id.icon;
    public static final int TEXT_ID = R.id.text;
    public static final int TEXT_RIGHT_INPUT_ID = R.id.textRightInput;
    public static final int RIGHT_INDICATOR_ID = R.id.rightIndicator;    //右边>图标ID

    public SingleLineMultiTextWithInputModel(){
        itemType = ItemType.SINGLE_LINE_MULTI_TEXT_WITH_INPUT.value();
    }
}
