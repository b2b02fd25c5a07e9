/*
 * Adapts EditTextFragment.OnResult to a static call on ExtraOrderInfoActivityContactClick, using
 * the owner captured by create.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.ExtraOrderInfoActivityContactClick;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

public final class ExtraOrderInfoResultListener implements EditTextFragment.OnResult {
    private final ExtraOrderInfoActivityContactClick owner;

    private ExtraOrderInfoResultListener(ExtraOrderInfoActivityContactClick owner) {
        this.owner = owner;
    }

    public static EditTextFragment.OnResult create(ExtraOrderInfoActivityContactClick owner) {
        return new ExtraOrderInfoResultListener(owner);
    }

    /**
     * The result is cast to String, so a result of any other type throws before the owner is
     * called.
     */
    @Override
    public void onResult(Object obj) {ExtraOrderInfoActivityContactClick.callOnContactInput(owner,(java.lang.String)obj);}
}
