package unnamed;

import qcl.com.cafeteria.ui.activity.ExtraOrderInfoActivity$10;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

/**
 * Bridges the edit-text popup result to its owner. The result is cast to String, so any other
 * payload type throws ClassCastException.
 */
public final class ExtraOrderInfoResultListener implements EditTextFragment.OnResult {
    private final ExtraOrderInfoActivity$10 owner;

    private ExtraOrderInfoResultListener(ExtraOrderInfoActivity$10 owner) {
        this.owner = owner;
    }

    public static EditTextFragment.OnResult create(ExtraOrderInfoActivity$10 owner) {
        return new ExtraOrderInfoResultListener(owner);
    }

    @Override
    public void onResult(Object obj) {ExtraOrderInfoActivity$10.callOnContactInput(owner,(java.lang.String)obj);}
}
