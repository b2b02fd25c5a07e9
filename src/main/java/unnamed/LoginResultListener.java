/*
 * An EditTextFragment.OnResult that casts the result to String and passes it, with the captured
 * activity, to LoginActivity.saveServerAddressFrom.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivity;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

public final class LoginResultListener implements EditTextFragment.OnResult {
    private final LoginActivity activity;

    private LoginResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    public static EditTextFragment.OnResult create(LoginActivity activity) {
        return new LoginResultListener(activity);
    }

    /**
     * A result that is not a String fails the cast before the activity is reached.
     */
    @Override
    public void onResult(Object obj) {LoginActivity.saveServerAddressFrom(activity,(java.lang.String)obj);}
}
