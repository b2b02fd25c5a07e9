package unnamed;

import android.content.Context;

import qcl.com.cafeteria.pay.WXPayTaskOnSubscribe;
import qcl.com.cafeteria.task.UpdaterBase;

import rx.Subscriber;

/**
 * Callback that forwards each update result to WXPayTaskOnSubscribe.onPayInfoReceived, together with the
 * task, context and subscriber captured at creation, placed ahead of the result arguments.
 */
public final class WXPayUpdateCallback implements UpdaterBase.OnUpdateFinished {

    private final WXPayTaskOnSubscribe task;
    private final Context context;
    private final Subscriber subscriber;

    private WXPayUpdateCallback(final WXPayTaskOnSubscribe task, final Context context, final Subscriber subscriber) {
        this.task = task;
        this.context = context;
        this.subscriber = subscriber;
    }

    public static UpdaterBase.OnUpdateFinished create(final WXPayTaskOnSubscribe task, final Context context,
                                                      final Subscriber subscriber) {
        return new WXPayUpdateCallback(task, context, subscriber);
    }

    @Override
    public void onUpdateFinished(final boolean success, final String message, final Object result) {
        WXPayTaskOnSubscribe.onPayInfoReceived(task, context, subscriber, success, message, result);
    }
}
