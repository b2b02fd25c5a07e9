/*
 * Returns LoginActivity.checkAtLeastThreeItems applied to each emitted List, through one shared,
 * stateless Func1.
 */
package unnamed;

import java.util.List;

import qcl.com.cafeteria.ui.activity.LoginActivity;

import rx.functions.Func1;

public final class LoginActivityListFunc implements Func1 {
    private static final LoginActivityListFunc instance = new LoginActivityListFunc();

    private LoginActivityListFunc() {
    }

    public static Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Only the cast to raw List happens here; element types are left unchecked.
        return LoginActivity.checkAtLeastThreeItems((List) obj);
    }
}
