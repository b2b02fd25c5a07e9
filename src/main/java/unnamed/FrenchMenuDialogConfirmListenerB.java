package unnamed;

import qcl.com.cafeteria.ui.activity.FrenchMenuActivityDetailAddClick;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

/**
 * Confirm listener for a ModelDialog. It delegates to the static onDialogConfirmed of its
 * FrenchMenuActivityDetailAddClick owner and passes no arguments.
 */
public final class FrenchMenuDialogConfirmListenerB implements ModelDialog.OnConfirmListener {
    private final FrenchMenuActivityDetailAddClick owner;

    private FrenchMenuDialogConfirmListenerB(FrenchMenuActivityDetailAddClick owner) {
        this.owner = owner;
    }

    public static ModelDialog.OnConfirmListener create(FrenchMenuActivityDetailAddClick owner) {
        return new FrenchMenuDialogConfirmListenerB(owner);
    }

    @Override
    public void onConfirm() {FrenchMenuActivityDetailAddClick.onDialogConfirmed(owner);}
}
