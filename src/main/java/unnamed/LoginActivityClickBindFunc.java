/*
 * Maps each click event to the result of LoginActivity.toPullLogClickCount through one shared,
 * stateless Func1.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivity;

import rx.android.view.OnClickEvent;
import rx.functions.Func1;

public final class LoginActivityClickBindFunc implements Func1 {
    private static final LoginActivityClickBindFunc instance = new LoginActivityClickBindFunc();

    private LoginActivityClickBindFunc() {
    }

    public static Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Throws ClassCastException if the stream emits anything but an OnClickEvent.
        return LoginActivity.toPullLogClickCount((OnClickEvent) obj);
    }
}
