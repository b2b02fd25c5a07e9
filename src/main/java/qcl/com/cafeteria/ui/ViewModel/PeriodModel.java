/*
 * Row model for a meal period that has no order, type PERIOD_ITEM. The no-argument constructor
 * only sets the type code. The ApiPeriod constructor fills every display string and the image URI
 * from the period and keeps the period for click handlers.
 */
package qcl.com.cafeteria.ui.ViewModel;

import java.util.Calendar;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.ui.fragment.PeriodsMap;

public class PeriodModel extends ItemViewModel{
    public static final int LAYOUT_ID = R.layout.period_whitout_order_item;

    public static final int LABEL_ID = R.id.label1;
    public static final int LABEL2_ID = R.id.label2;
    public static final int DATE_TEXT_ID = R.id.dateText;
    public static final int DESC_IMAGE_ID = R.id.descImage;
    public static final int DESC_TEXT_ID = R.id.destText;
    
    public String labelTextRes;
    public String label2TextRes;
    public String dateTextRes;
    public String destTextRes;
    public String descImageUri;

    public ApiPeriod period;

    public OnItemClick itemClick;

    public PeriodModel() {
        itemType = ItemType.PERIOD_ITEM.value();
    }

    /**
     * The period's row: day and period name, description, date with the year and picture.
     */
    public PeriodModel(ApiPeriod period) {
        this();
        // The day label comes from dayOffset through PeriodsMap. A null period throws a
        // NullPointerException here, after this() has set the type code but before any display
        // field is filled.
        labelTextRes = PeriodsMap.getDayDescription(period.dayOffset);
        label2TextRes = period.periodName;
        destTextRes = period.displayDesc1;
        // period.date is read as epoch milliseconds onto a Calendar with the default time zone and
        // locale, which PeriodsMap then formats with the year.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(period.date);
        dateTextRes = PeriodsMap.getFormatDateWithYear(c);
        descImageUri = period.displayPic1;
        this.period = period;
    }
}
