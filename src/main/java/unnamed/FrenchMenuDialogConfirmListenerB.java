package unnamed;

import qcl.com.cafeteria.ui.activity.FrenchMenuActivity$5$1;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

/**
 * Confirm listener for a ModelDialog. It delegates to the static onDialogConfirmed of its
 * FrenchMenuActivity$5$1 owner and passes no arguments.
 */
public final class FrenchMenuDialogConfirmListenerB implements ModelDialog.OnConfirmListener {
    private final FrenchMenuActivity$5$1 owner;

    private FrenchMenuDialogConfirmListenerB(FrenchMenuActivity$5$1 owner) {
        this.owner = owner;
    }

    public static ModelDialog.OnConfirmListener create(FrenchMenuActivity$5$1 owner) {
        return new FrenchMenuDialogConfirmListenerB(owner);
    }

    @Override
    public void onConfirm() {FrenchMenuActivity$5$1.onDialogConfirmed(owner);}
}
