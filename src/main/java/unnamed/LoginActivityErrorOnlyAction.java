/*
 * Passes each received Throwable to LoginActivityAccountClick.logRxErrorWrapper through one
 * shared, stateless action.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivityAccountClick;

import rx.functions.Action1;

public final class LoginActivityErrorOnlyAction implements Action1 {
    /**
     * One instance suffices because the action holds no state.
     */
    private static final LoginActivityErrorOnlyAction instance = new LoginActivityErrorOnlyAction();

    private LoginActivityErrorOnlyAction() {
    }

    public static Action1 get() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // Non-Throwable input fails the cast.
        LoginActivityAccountClick.logRxErrorWrapper((Throwable) obj);
    }
}
