package unnamed;

import android.app.Activity;

import qcl.com.cafeteria.pay.AliPayTaskOnSubscribe;
import qcl.com.cafeteria.task.UpdaterBase;

import rx.Subscriber;

/**
 * Callback that forwards each update result to AliPayTaskOnSubscribe.onPayInfoReceived, together with the
 * task, activity and subscriber captured at creation, placed ahead of the result arguments.
 */
public final class AliPayUpdateCallback implements UpdaterBase.OnUpdateFinished {

    private final AliPayTaskOnSubscribe task;
    private final Activity activity;
    private final Subscriber subscriber;

    private AliPayUpdateCallback(final AliPayTaskOnSubscribe task, final Activity activity, final Subscriber subscriber) {
        this.task = task;
        this.activity = activity;
        this.subscriber = subscriber;
    }

    public static UpdaterBase.OnUpdateFinished create(final AliPayTaskOnSubscribe task, final Activity activity,
                                                      final Subscriber subscriber) {
        return new AliPayUpdateCallback(task, activity, subscriber);
    }

    @Override
    public void onUpdateFinished(final boolean success, final String message, final Object result) {
        AliPayTaskOnSubscribe.onPayInfoReceived(task, activity, subscriber, success, message, result);
    }
}
