/*
 * A single shared Action1 from get. It casts its argument to a raw List and hands it to
 * LoginActivity.pullLogsFromList.
 */
package unnamed;

import java.util.List;

import qcl.com.cafeteria.ui.activity.LoginActivity;

import rx.functions.Action1;

public final class LoginListAction implements Action1 {
    private static final LoginListAction INSTANCE = new LoginListAction();

    private LoginListAction() {}

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object l) {LoginActivity.pullLogsFromList((List)l);}
}
