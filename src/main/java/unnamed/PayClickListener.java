/*
 * Passes the captured PayActivity and the clicked view to PayActivity.commitPayFrom.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.PayActivity;

public final class PayClickListener implements View.OnClickListener {
    private final PayActivity activity;

    private PayClickListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    public static View.OnClickListener create(PayActivity payActivity) {
        return new PayClickListener(payActivity);
    }

    @Override
    public void onClick(View view) {
        // Each click makes the call once, with the view that was clicked.
        PayActivity.commitPayFrom(this.activity, view);
    }
}
