/*
 * A shared, stateless Observable.OnSubscribe. For each subscription, the subscriber is cast to
 * Subscriber and passed to LoginActivity.emitOneFrom.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivity;

import rx.Observable;
import rx.Subscriber;

public final class LoginOnSubscribe implements Observable.OnSubscribe {
    private static final LoginOnSubscribe INSTANCE = new LoginOnSubscribe();

    private LoginOnSubscribe() {}

    public static Observable.OnSubscribe get() {
        return INSTANCE;
    }

    @Override
    public void call(Object subscriber) {LoginActivity.emitOneFrom((Subscriber)subscriber);}
}
