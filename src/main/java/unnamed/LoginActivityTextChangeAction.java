/*
 * Routes each text change event, together with the LoginActivity captured at creation, to
 * LoginActivity.onAccountTextChangedFrom.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivity;

import rx.android.widget.OnTextChangeEvent;
import rx.functions.Action1;

public final class LoginActivityTextChangeAction implements Action1 {
    private final LoginActivity activity;

    private LoginActivityTextChangeAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * Each activity needs its own instance, since the action keeps a reference to it.
     */
    public static Action1 create(LoginActivity loginActivity) {
        return new LoginActivityTextChangeAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        LoginActivity.onAccountTextChangedFrom(this.activity, (OnTextChangeEvent) obj);
    }
}
