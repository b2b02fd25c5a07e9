/*
 * Click listener that captures a ModifyContactActivity and an ApiContact when created. Each click
 * passes both, plus the clicked view, to ModifyContactActivity.invokeOnConfirmClicked.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.api.data.ApiContact;
import qcl.com.cafeteria.ui.activity.cv.ModifyContactActivity;

public final class ModifyContactClickListener implements View.OnClickListener {
    private final ModifyContactActivity activity;
    /**
     * Fixed at creation, so every click on this listener acts on the same contact, whatever the
     * activity shows later.
     */
    private final ApiContact contact;

    private ModifyContactClickListener(ModifyContactActivity activity, ApiContact contact) {
        this.activity = activity;
        this.contact = contact;
    }

    public static View.OnClickListener create(ModifyContactActivity activity, ApiContact contact) {
        return new ModifyContactClickListener(activity, contact);
    }

    @Override
    public void onClick(View view) {
        ModifyContactActivity.invokeOnConfirmClicked(this.activity, this.contact, view);
    }
}
