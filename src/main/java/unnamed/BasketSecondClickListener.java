/*
 * Click listener tied to one BasketActivity. It forwards each click and its view to
 * BasketActivity.invokeCheckout; the private constructor leaves create as the only way to make
 * one.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.cv.BasketActivity;

public final class BasketSecondClickListener implements View.OnClickListener {
    private final BasketActivity activity;

    private BasketSecondClickListener(BasketActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BasketActivity activity) {
        return new BasketSecondClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        BasketActivity.invokeCheckout(this.activity, view);
    }
}
