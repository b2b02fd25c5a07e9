/*
 * Click listener holding one CvDetailActivity. Each click and its view go to
 * CvDetailActivity.invokeShowMarketActSelector; create is the only way to build one, since the
 * constructor is private.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.cv.CvDetailActivity;

public final class CvDetailClickListener implements View.OnClickListener {
    private final CvDetailActivity activity;

    private CvDetailClickListener(CvDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CvDetailActivity activity) {
        return new CvDetailClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        CvDetailActivity.invokeShowMarketActSelector(this.activity, view);
    }
}
