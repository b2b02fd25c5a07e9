package unnamed;

import qcl.com.cafeteria.ui.activity.FrenchMenuActivity$4;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

/**
 * Confirm listener for a ModelDialog. It delegates to the static onDialogConfirmed of its
 * FrenchMenuActivity$4 owner and adds no state.
 */
public final class FrenchMenuDialogConfirmListenerA implements ModelDialog.OnConfirmListener {
    private final FrenchMenuActivity$4 owner;

    private FrenchMenuDialogConfirmListenerA(FrenchMenuActivity$4 owner) {
        this.owner = owner;
    }

    public static ModelDialog.OnConfirmListener create(FrenchMenuActivity$4 owner) {
        return new FrenchMenuDialogConfirmListenerA(owner);
    }

    @Override
    public void onConfirm() {FrenchMenuActivity$4.onDialogConfirmed(owner);}
}
