/*
 * Returns LoginActivity.checkAtLeastTwoItems applied to each emitted List, through one shared,
 * stateless Func1.
 */
package unnamed;

import java.util.List;

import qcl.com.cafeteria.ui.activity.LoginActivity;

import rx.functions.Func1;

public final class LoginActivityListBindFunc implements Func1 {
    private static final LoginActivityListBindFunc instance = new LoginActivityListBindFunc();

    private LoginActivityListBindFunc() {
    }

    public static Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Only the cast to raw List happens here; element types are left unchecked.
        return LoginActivity.checkAtLeastTwoItems((List) obj);
    }
}
