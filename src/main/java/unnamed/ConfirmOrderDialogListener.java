/*
 * ModelDialog confirm callback. Confirming calls the static
 * ConfirmOrderActivity.onContinueBuyConfirmed with no arguments.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.cv.ConfirmOrderActivity;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

/**
 * Stateless shared instance; confirming only continues buying and touches no activity.
 */
public final class ConfirmOrderDialogListener implements ModelDialog.OnConfirmListener {
    /**
     * Built once when the class loads; getInstance hands out this same object to every caller.
     */
    private static final ConfirmOrderDialogListener INSTANCE = new ConfirmOrderDialogListener();

    private ConfirmOrderDialogListener() {
    }

    public static ModelDialog.OnConfirmListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onConfirm() {
        ConfirmOrderActivity.onContinueBuyConfirmed();
    }
}
