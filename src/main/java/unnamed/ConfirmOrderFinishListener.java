/*
 * ModelDialog confirm callback that closes its ConfirmOrderActivity by calling finish on it
 * directly, rather than going through a static forwarding method.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.cv.ConfirmOrderActivity;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

public final class ConfirmOrderFinishListener implements ModelDialog.OnConfirmListener {
    private final ConfirmOrderActivity activity;

    private ConfirmOrderFinishListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    public static ModelDialog.OnConfirmListener create(ConfirmOrderActivity activity) {
        return new ConfirmOrderFinishListener(activity);
    }

    @Override
    public void onConfirm() {
        this.activity.finish();
    }
}
