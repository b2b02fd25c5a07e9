/*
 * Backs an Observable so that each subscription starts a request with the stored method and body,
 * handing the subscriber to NetUtil.executeRequest.
 */
package unnamed;

import qcl.com.cafeteria.common.util.NetUtil;

import rx.Observable;
import rx.Subscriber;

public final class NetRequestOnSubscribe implements Observable.OnSubscribe {

    private final String method;
    private final String body;

    private NetRequestOnSubscribe(final String method, final String body) {
        this.method = method;
        this.body = body;
    }

    public static Observable.OnSubscribe create(final String method, final String body) {
        return new NetRequestOnSubscribe(method, body);
    }

    @Override
    public void call(final Object subscriber) {
        // The raw OnSubscribe type gives call an Object, so the cast throws ClassCastException for
        // anything but a Subscriber.
        NetUtil.executeRequest(method, body, (Subscriber) subscriber);
    }

}
