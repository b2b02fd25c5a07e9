/*
 * Click listener holding one ConfirmOrderActivity. Every click passes that activity and the
 * clicked view to ConfirmOrderActivity.forwardCommitOrder; create is the only way to build one.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.cv.ConfirmOrderActivity;

public final class ConfirmOrderClickListener implements View.OnClickListener {
    private final ConfirmOrderActivity activity;

    private ConfirmOrderClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ConfirmOrderActivity activity) {
        return new ConfirmOrderClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        ConfirmOrderActivity.forwardCommitOrder(this.activity, view);
    }
}
