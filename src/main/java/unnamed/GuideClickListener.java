/*
 * A click listener that passes every click and its view to GuideActivity.handleClick for the
 * activity given to create.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.GuideActivity;

public final class GuideClickListener implements View.OnClickListener {
    private final GuideActivity activity;

    private GuideClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(GuideActivity activity) {
        return new GuideClickListener(activity);
    }

    @Override
    public void onClick(View view) {GuideActivity.handleClick(activity,view);}
}
