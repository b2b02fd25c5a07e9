/*
 * ModelDialog confirm callback that captures a BasketActivityDishClick owner and an ApiItemDetail
 * when created. Confirming passes both to BasketActivityDishClick.invokeDelete.
 */
package unnamed;

import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.ui.activity.cv.BasketActivityDishClick;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

public final class BasketDialogConfirmListener implements ModelDialog.OnConfirmListener {
    private final BasketActivityDishClick owner;
    /**
     * Fixed when create is called and passed unchanged on confirm, so the delete names the item
     * that was current when the dialog was built.
     */
    private final ApiItemDetail detail;

    private BasketDialogConfirmListener(BasketActivityDishClick owner, ApiItemDetail detail) {
        this.owner = owner;
        this.detail = detail;
    }

    public static ModelDialog.OnConfirmListener create(BasketActivityDishClick owner, ApiItemDetail detail) {
        return new BasketDialogConfirmListener(owner, detail);
    }

    @Override
    public void onConfirm() {
        BasketActivityDishClick.invokeDelete(this.owner, this.detail);
    }
}
