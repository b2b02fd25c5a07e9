/*
 * Row model for a single line with an optional icon, left and right text, text colours, a right
 * indicator, a background and a click handler, type SINGLE_MULTI_LINE_TEXT_CENTER.
 * SingleLineMultiTextLeftMarginModel extends it.
 */
package qcl.com.cafeteria.ui.ViewModel;

import android.view.View;

import qcl.com.cafeteria.R;

public class SingleLineMultiTextModel extends ItemViewModel {
    public int textColor = 0;
    public int textRightColor = 0;


    /**
     * An untyped slot for whatever object the row stands for; callers must cast it back
     * themselves.
     */
    public Object data;
    public int iconResID; //为0表示不显示left image
    public int iconVisible = View.VISIBLE;
    public int rightIndicatorVisible = View.GONE; //默认不显示右指示符（一般为 > 符号）

    public String textRes;
    public String textRightRes;

    public OnItemClick onTextClick = null;

    public int backgroundRes = 0; //默认无背景

    public static final int LAYOUT_ID           = R.layout.singleline_multi_text_with_icon;   //使用首尾布局
    public static final int ICON_ID             = R.id.icon;
    public static final int TEXT_ID             = R.id.text;
    public static final int TEXT_RIGHT_ID       = R.id.textRight;
    public static final int RIGHT_INDICATOR_ID  = R.id.rightIndicator;    //右边>图标ID

    public SingleLineMultiTextModel(){
        itemType = ItemType.SINGLE_MULTI_LINE_TEXT_CENTER.value();
    }
}
