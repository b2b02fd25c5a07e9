/*
 * Click listener holding one BasketActivity. Each click, with the clicked view, goes to
 * BasketActivity.invokeToggleSelectAll. The constructor is private, so create is the only way to
 * build one.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.cv.BasketActivity;

public final class BasketClickListener implements View.OnClickListener {
    private final BasketActivity activity;

    private BasketClickListener(BasketActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BasketActivity activity) {
        return new BasketClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        BasketActivity.invokeToggleSelectAll(this.activity, view);
    }
}
