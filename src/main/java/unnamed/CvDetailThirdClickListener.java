/*
 * Click listener holding one CvDetailActivity. Each click and its view go to
 * CvDetailActivity.invokeOpenBasket; the private constructor makes create the only factory.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.cv.CvDetailActivity;

public final class CvDetailThirdClickListener implements View.OnClickListener {
    private final CvDetailActivity activity;

    private CvDetailThirdClickListener(CvDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CvDetailActivity activity) {
        return new CvDetailThirdClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        CvDetailActivity.invokeOpenBasket(this.activity, view);
    }
}
