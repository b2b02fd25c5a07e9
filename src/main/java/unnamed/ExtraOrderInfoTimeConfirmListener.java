/*
 * Adapts TimePickerDialog.OnConfirmListener so that a confirmed time string reaches
 * ExtraOrderInfoActivityMealTimeClick.callOnMealTimeInput, together with the owner given to
 * create.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.ExtraOrderInfoActivityMealTimeClick;
import qcl.com.cafeteria.ui.fragment.popup.TimePickerDialog;

public final class ExtraOrderInfoTimeConfirmListener implements TimePickerDialog.OnConfirmListener {
    private final ExtraOrderInfoActivityMealTimeClick owner;

    private ExtraOrderInfoTimeConfirmListener(ExtraOrderInfoActivityMealTimeClick owner) {
        this.owner = owner;
    }

    public static TimePickerDialog.OnConfirmListener create(ExtraOrderInfoActivityMealTimeClick owner) {
        return new ExtraOrderInfoTimeConfirmListener(owner);
    }

    /**
     * The hm string is forwarded unchanged and is not parsed here.
     */
    @Override
    public void onConfirm(String hm) {ExtraOrderInfoActivityMealTimeClick.callOnMealTimeInput(owner,hm);}
}
