package unnamed;

import android.content.Context;

import qcl.com.cafeteria.pay.WXPayTask$1;
import qcl.com.cafeteria.task.UpdaterBase;

import rx.Subscriber;

/**
 * Callback that forwards each update result to WXPayTask$1.onPayInfoReceived, together with the
 * task, context and subscriber captured at creation, placed ahead of the result arguments.
 */
public final class WXPayUpdateCallback implements UpdaterBase.OnUpdateFinished {

    private final WXPayTask$1 task;
    private final Context context;
    private final Subscriber subscriber;

    private WXPayUpdateCallback(final WXPayTask$1 task, final Context context, final Subscriber subscriber) {
        this.task = task;
        this.context = context;
        this.subscriber = subscriber;
    }

    public static UpdaterBase.OnUpdateFinished create(final WXPayTask$1 task, final Context context,
                                                      final Subscriber subscriber) {
        return new WXPayUpdateCallback(task, context, subscriber);
    }

    @Override
    public void onUpdateFinished(final boolean success, final String message, final Object result) {
        WXPayTask$1.onPayInfoReceived(task, context, subscriber, success, message, result);
    }
}
