/*
 * A content row for a period, carrying the period data, title, day, content and tip strings, a tip
 * colour and a click callback.
 */
package qcl.com.cafeteria.ui.ViewModel;

import android.support.annotation.ColorInt;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiPeriod;

public class CVPeriodContentModel extends ItemViewModel {
    public OnItemClick onItemClick;
    public String titleRes;
    public String dayDes;
    public ApiPeriod data;
    public String contentRes;
    public String tipRes;
    @ColorInt public int tipColor;

    public static final int LAYOUT_ID = R.layout.item_cv_period_content;
    public static final int TITLE_ID = R.id.title;
    public static final int CONTENT_ID = R.id.content;
    public static final int TIP_ID = R.id.tip;

    public CVPeriodContentModel() {
        itemType = ItemType.CV_PERIOD_CONTENT.value();
    }
}
