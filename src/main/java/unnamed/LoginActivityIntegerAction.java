package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivity$1;

import rx.functions.Action1;

/**
 * Passes each emitted Integer to LoginActivity$1 together with the callback object captured at
 * creation.
 */
public final class LoginActivityIntegerAction implements Action1 {
    private final LoginActivity$1 callback;

    private LoginActivityIntegerAction(LoginActivity$1 loginActivity$1) {
        this.callback = loginActivity$1;
    }

    public static Action1 of(LoginActivity$1 loginActivity$1) {
        return new LoginActivityIntegerAction(loginActivity$1);
    }

    @Override
    public void call(Object obj) {
        LoginActivity$1.clearSavedPhoneFrom(this.callback, (Integer) obj);
    }
}
