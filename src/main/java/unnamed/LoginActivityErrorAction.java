/*
 * Passes each received Throwable to LoginActivity.logRxErrorAgain through one shared, stateless
 * Action1.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivity;

import rx.functions.Action1;

public final class LoginActivityErrorAction implements Action1 {
    private static final LoginActivityErrorAction instance = new LoginActivityErrorAction();

    private LoginActivityErrorAction() {
    }

    public static Action1 get() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // Anything that is not a Throwable fails the cast with ClassCastException.
        LoginActivity.logRxErrorAgain((Throwable) obj);
    }
}
