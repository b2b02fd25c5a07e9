/*
 * A date row offering up to four period slots. Each slot has text, an image URI, an indicator
 * visibility, a warn flag and its own view ids. A single callback serves period clicks, and the
 * row also carries day detail, week text, a description and a day offset.
 */
package qcl.com.cafeteria.ui.ViewModel;

import android.view.View;

import qcl.com.cafeteria.R;

public class DatePeriodPickItemModel extends ItemViewModel {
    public int dateLayoutColorRes;
    public String periodText1Res;
    public String periodText2Res;
    public String periodText3Res;
    public String periodText4Res;
    /**
     * Every indicator starts as View.GONE, hidden and taking no layout space, and unwarned; a
     * builder must set a slot's visibility for its indicator to show.
     */
    public int indicator1Visible = View.GONE;
    public boolean indicator1Warn = false;
    public int indicator2Visible = View.GONE;
    public boolean indicator2Warn = false;
    public int indicator3Visible = View.GONE;
    public boolean indicator3Warn = false;
    public int indicator4Visible = View.GONE;
    public boolean indicator4Warn = false;
    /**
     * The model has fields for exactly four slots, so a count above four has no fields to back it.
     */
    public int periodCount;
    public String dayDetail;
    public String weekText;
    public String dayDescription;
    public String periodImage1Uri;
    public String periodImage2Uri;
    public String periodImage3Uri;
    public String periodImage4Uri;
    /**
     * One callback is shared by all four slots rather than one per slot.
     */
    public OnItemClick onPeriodClick;
    public int dayOffset;

    public static final int LAYOUT_ID = R.layout.date_period_pick_item;
    public static final int DATE_LAYOUT_ID = R.id.dateLayout;
    public static final int DAY_DETAIL_ID = R.id.dayDetail;
    public static final int WEEK_TEXT_ID = R.id.weekText;
    public static final int DAY_DESCRIPTION_ID = R.id.dayDescription;
    public static final int PERIOD_TEXT_1_ID = R.id.periodText1;
    public static final int PERIOD_IMAGE_1_ID = R.id.periodImage1;
    public static final int PERIOD_INDICATOR_1_ID = R.id.periodIndicator1;
    public static final int PERIOD_LAYOUT_1 = R.id.periodLayout1;
    public static final int PERIOD_TEXT_2_ID = R.id.periodText2;
    public static final int PERIOD_IMAGE_2_ID = R.id.periodImage2;
    public static final int PERIOD_INDICATOR_2_ID = R.id.periodIndicator2;
    public static final int PERIOD_LAYOUT_2 = R.id.periodLayout2;
    public static final int PERIOD_TEXT_3_ID = R.id.periodText3;
    public static final int PERIOD_IMAGE_3_ID = R.id.periodImage3;
    public static final int PERIOD_INDICATOR_3_ID = R.id.periodIndicator3;
    public static final int PERIOD_LAYOUT_3 = R.id.periodLayout3;
    public static final int PERIOD_TEXT_4_ID = R.id.periodText4;
    public static final int PERIOD_IMAGE_4_ID = R.id.periodImage4;
    public static final int PERIOD_INDICATOR_4_ID = R.id.periodIndicator4;
    public static final int PERIOD_LAYOUT_4 = R.id.periodLayout4;

    public DatePeriodPickItemModel(){
        itemType = ItemType.DATE_PERIOD_PICK_ITEM.value();
    }
}
