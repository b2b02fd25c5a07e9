/*
 * A period title row that holds its text and a background drawable.
 */
package qcl.com.cafeteria.ui.ViewModel;

import android.support.annotation.DrawableRes;

import qcl.com.cafeteria.R;

public class CVPeriodTitleModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.item_cv_period_title;
    public static final int TEXT_ID = R.id.text;
    public String textRes;
    @DrawableRes public int backGroundDrawable;

    public CVPeriodTitleModel() {
        itemType = ItemType.CV_PERIOD_TITLE.value();
    }
}
