/*
 * Adapts an Integer-emitting stream to a static handler on LoginActivityAccountClick, binding one
 * callback object per instance.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivityAccountClick;

import rx.functions.Action1;

/**
 * Passes each emitted Integer to LoginActivityAccountClick together with the callback object captured at
 * creation.
 */
public final class LoginActivityIntegerAction implements Action1 {
    private final LoginActivityAccountClick callback;

    private LoginActivityIntegerAction(LoginActivityAccountClick loginActivityAccountClick) {
        this.callback = loginActivityAccountClick;
    }

    /**
     * Each call builds a new action, since the captured object differs per caller.
     */
    public static Action1 of(LoginActivityAccountClick loginActivityAccountClick) {
        return new LoginActivityIntegerAction(loginActivityAccountClick);
    }

    @Override
    public void call(Object obj) {
        // A non-Integer emission fails the cast with ClassCastException.
        LoginActivityAccountClick.clearSavedPhoneFrom(this.callback, (Integer) obj);
    }
}
