/*
 * A shared, stateless Func2 that casts both arguments to OnTextChangeEvent. It returns whatever
 * LoginActivity.checkFieldsFilled gives for the pair, keeping the order received.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivity;

import rx.android.widget.OnTextChangeEvent;
import rx.functions.Func2;

public final class LoginTextChangeCombiner implements Func2 {
    private static final LoginTextChangeCombiner INSTANCE = new LoginTextChangeCombiner();

    private LoginTextChangeCombiner() {}

    public static Func2 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object a, Object b) {return LoginActivity.checkFieldsFilled((OnTextChangeEvent)a,(OnTextChangeEvent)b);}
}
