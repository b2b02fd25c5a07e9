package unnamed;

import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.ui.activity.cv.BasketActivity$1;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

/**
 * Holds the owner and item captured when the dialog opened; confirming deletes exactly that item.
 */
public final class BasketDialogConfirmListener implements ModelDialog.OnConfirmListener {
    private final BasketActivity$1 owner;
    private final ApiItemDetail detail;

    private BasketDialogConfirmListener(BasketActivity$1 owner, ApiItemDetail detail) {
        this.owner = owner;
        this.detail = detail;
    }

    public static ModelDialog.OnConfirmListener create(BasketActivity$1 owner, ApiItemDetail detail) {
        return new BasketDialogConfirmListener(owner, detail);
    }

    @Override
    public void onConfirm() {
        BasketActivity$1.invokeDelete(this.owner, this.detail);
    }
}
