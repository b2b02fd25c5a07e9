package unnamed;

import qcl.com.cafeteria.ui.activity.ExtraOrderInfoActivity$7;
import qcl.com.cafeteria.ui.fragment.popup.TimePickerDialog;

/**
 * Bridges the time picker's confirm callback to a static handler on its owner. The picked value
 * arrives as a string named hm.
 */
public final class ExtraOrderInfoTimeConfirmListener implements TimePickerDialog.OnConfirmListener {
    private final ExtraOrderInfoActivity$7 owner;

    private ExtraOrderInfoTimeConfirmListener(ExtraOrderInfoActivity$7 owner) {
        this.owner = owner;
    }

    public static TimePickerDialog.OnConfirmListener create(ExtraOrderInfoActivity$7 owner) {
        return new ExtraOrderInfoTimeConfirmListener(owner);
    }

    @Override
    public void onConfirm(String hm) {ExtraOrderInfoActivity$7.callOnMealTimeInput(owner,hm);}
}
