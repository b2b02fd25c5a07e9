/*
 * Click listener holding one CvActivityActivity. Each click, along with the clicked view, goes to
 * CvActivityActivity.invokeOpenBasket; the constructor is private, so instances come from create.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.cv.CvActivityActivity;

public final class CvActivityClickListener implements View.OnClickListener {
    private final CvActivityActivity activity;

    private CvActivityClickListener(CvActivityActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CvActivityActivity activity) {
        return new CvActivityClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        CvActivityActivity.invokeOpenBasket(this.activity, view);
    }
}
