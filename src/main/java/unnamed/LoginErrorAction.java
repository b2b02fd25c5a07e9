/*
 * A stateless Action1 shared as one instance through get. It casts its argument to Throwable and
 * passes it to LoginActivity.logRxErrorQuiet.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivity;

import rx.functions.Action1;

public final class LoginErrorAction implements Action1 {
    private static final LoginErrorAction INSTANCE = new LoginErrorAction();

    private LoginErrorAction() {}

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object e) {LoginActivity.logRxErrorQuiet((java.lang.Throwable)e);}
}
