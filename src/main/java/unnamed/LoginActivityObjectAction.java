/*
 * Forwards each emitted value, untyped, together with the LoginActivity captured at creation, to
 * LoginActivity.fillSavedAccountFrom.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivity;

import rx.functions.Action1;

public final class LoginActivityObjectAction implements Action1 {
    private final LoginActivity activity;

    private LoginActivityObjectAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginActivityObjectAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // No cast is applied, so any emission, including null, reaches the handler unchanged.
        LoginActivity.fillSavedAccountFrom(this.activity, obj);
    }
}
