package unnamed;

import qcl.com.cafeteria.ui.activity.FrenchMenuActivityDishSelectClick;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

/**
 * Confirm listener for a ModelDialog. It delegates to the static onDialogConfirmed of its
 * FrenchMenuActivityDishSelectClick owner and adds no state.
 */
public final class FrenchMenuDialogConfirmListenerA implements ModelDialog.OnConfirmListener {
    private final FrenchMenuActivityDishSelectClick owner;

    private FrenchMenuDialogConfirmListenerA(FrenchMenuActivityDishSelectClick owner) {
        this.owner = owner;
    }

    public static ModelDialog.OnConfirmListener create(FrenchMenuActivityDishSelectClick owner) {
        return new FrenchMenuDialogConfirmListenerA(owner);
    }

    @Override
    public void onConfirm() {FrenchMenuActivityDishSelectClick.onDialogConfirmed(owner);}
}
