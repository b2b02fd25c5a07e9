/*
 * Click listener tied to one CvDetailActivity. Every click and its view are passed to
 * CvDetailActivity.invokeOnBuyClicked; instances come only from create.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.cv.CvDetailActivity;

public final class CvDetailSecondClickListener implements View.OnClickListener {
    private final CvDetailActivity activity;

    private CvDetailSecondClickListener(CvDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CvDetailActivity activity) {
        return new CvDetailSecondClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        CvDetailActivity.invokeOnBuyClicked(this.activity, view);
    }
}
