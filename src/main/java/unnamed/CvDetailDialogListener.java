/*
 * ModelDialog confirm callback bound to one CvDetailActivity. Confirming calls
 * CvDetailActivity.invokeAddItemToCart with only that activity; the dialog passes no item data
 * through this listener.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.cv.CvDetailActivity;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

public final class CvDetailDialogListener implements ModelDialog.OnConfirmListener {
    private final CvDetailActivity activity;

    private CvDetailDialogListener(CvDetailActivity activity) {
        this.activity = activity;
    }

    public static ModelDialog.OnConfirmListener create(CvDetailActivity activity) {
        return new CvDetailDialogListener(activity);
    }

    @Override
    public void onConfirm() {
        CvDetailActivity.invokeAddItemToCart(this.activity);
    }
}
