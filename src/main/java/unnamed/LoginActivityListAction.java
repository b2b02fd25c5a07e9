/*
 * Forwards each emitted List, with the LoginActivity captured at creation, to
 * LoginActivity.onServerSettingClicksFrom.
 */
package unnamed;

import java.util.List;

import qcl.com.cafeteria.ui.activity.LoginActivity;

import rx.functions.Action1;

public final class LoginActivityListAction implements Action1 {
    private final LoginActivity activity;

    private LoginActivityListAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginActivityListAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast is to raw List, so element types are not checked here.
        LoginActivity.onServerSettingClicksFrom(this.activity, (List) obj);
    }
}
