/*
 * Base for one-shot server tasks. The constructor injects dependencies, builds a CafeteriaClient
 * from the configured server address and captures the user and company ids; start() then runs the
 * subclass's startInner on an executor. Subclasses send their request through RetrofitRetryTask
 * and finish by calling onComplete. onComplete delivers the result to the optional
 * OnUpdateFinished callback, on the UI thread when the context is an Activity. getMsgFromThrowable
 * turns known network errors into display strings for that callback.
 */
package qcl.com.cafeteria.task;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.api.CafeteriaClient;
import qcl.com.cafeteria.api.CafeteriaClientFactory;
import qcl.com.cafeteria.common.ErrorCodeException;
import qcl.com.cafeteria.common.ExecutorProvider;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.PreferenceConfig;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.ui.CompositeSubscriptionSupplier;
import qcl.com.core.R;

import retrofit.RetrofitError;

import roboguice.RoboGuice;

import rx.subscriptions.CompositeSubscription;

/**
 * Updater基类
 */
public abstract class UpdaterBase {
    /**
     * Passed to each RetrofitRetryTask; it stays null when the short constructor is used and the
     * context supplies no subscription.
     */
    public CompositeSubscription subscription = null;
    @Inject
    public Lazy<PrefConfig> config;
    @Inject
    protected Lazy<PreferenceConfig> configV2;
    @Inject
    protected ExecutorProvider executorProvider;
    OnUpdateFinished finishedCallback;
    public Context context;
    public CafeteriaClient client;
    public long userId;
    public long companyId;
    boolean enabled = true;
    String lastMessage = null;

    /**
     * 2 * 60 * 1000 = 120000 milliseconds, that is two minutes.
     */
    public static final int UPDATE_INTERVAL = 2 * 60 * 1000;

    public UpdaterBase(Context context, @Nullable OnUpdateFinished finishedCallback) {
        // Injection must come first, because the lines below read config, which is null until it
        // is injected.
        RoboGuice.injectMembers(CafeteriaApplication.getInstance(), this);
        this.context = context;
        if (context instanceof CompositeSubscriptionSupplier) {
            subscription = ((CompositeSubscriptionSupplier) context).get();
        }
        // The server address and both ids are read once here, so a task built before the user or
        // server changes keeps the old values.
        client = CafeteriaClientFactory.create(config.get().getServerAddress());
        this.userId = config.get().getUserId();
        this.companyId = config.get().getCompanyId();
        this.finishedCallback = finishedCallback;
    }

    public UpdaterBase(Context context, @Nullable OnUpdateFinished finishedCallback,
                       @NonNull CompositeSubscription subscription) {
        RoboGuice.injectMembers(CafeteriaApplication.getInstance(), this);
        this.context = context;
        this.subscription = subscription;
        client = CafeteriaClientFactory.create(config.get().getServerAddress());
        this.userId = config.get().getUserId();
        this.companyId = config.get().getCompanyId();
        this.finishedCallback = finishedCallback;
    }

    public void start() {
        Logger.d("Update", "start task: " + this);
        // startInner runs on the executor's thread, not the caller's, so start() only logs and
        // returns at once.
        executorProvider.get().execute(this::startInner);
    }

    protected abstract void startInner();

    /**
     * With no callback, nothing is delivered. With an Activity context the call is posted to that
     * Activity's UI thread; otherwise the callback runs on whichever thread called onComplete. The
     * result argument is always null here.
     */
    public void onComplete(boolean success, String msg) {
        Logger.d("Update", "finish task: " + this);
        if (finishedCallback != null) {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> notifyFinished(success, msg));
            } else {
                finishedCallback.onUpdateFinished(success, msg, null);
            }
        }
    }

    private void notifyFinished(boolean success, String msg) {
        finishedCallback.onUpdateFinished(success, msg, null);
    }

    public void onComplete(boolean success, String msg, Object data) {
        if (finishedCallback != null) {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> notifyFinished(success, msg, data));
            } else {
                finishedCallback.onUpdateFinished(success, msg, data);
            }
        }
    }

    private void notifyFinished(boolean success, String msg, Object data) {
        finishedCallback.onUpdateFinished(success, msg, data);
    }

    public String getMsgFromThrowable(Throwable t) {
        String msg = null;
        // An ErrorCodeException keeps its own message. A RetrofitError is mapped by its cause: for
        // example, a SocketTimeoutException cause gives connect_server_timeout, and a
        // RuntimeException cause counts only if it wraps a MalformedURLException. Any other
        // throwable or unmatched cause returns null, so a callback may receive a null message.
        if (t instanceof ErrorCodeException) {
            msg = t.getMessage();
        } else if (t instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) t;
            if (error.getCause() != null) {
                Throwable cause = error.getCause();
                if (cause instanceof RuntimeException) {
                    if (cause.getCause() instanceof MalformedURLException) {
                        msg = context.getString(R.string.mal_format_host);
                    }
                } else if (cause instanceof SocketTimeoutException) {
                    msg = context.getString(R.string.connect_server_timeout);
                } else if (cause instanceof UnknownHostException) {
                    msg = context.getString(R.string.unknown_host);
                }
            }
        }
        return msg;
    }

    public static void invokeStart(UpdaterBase updater) {
        // Runs the task body directly on the calling thread, without start()'s log or executor.
        updater.startInner();
    }

    public static void invokeComplete(UpdaterBase updater, boolean success, String msg) {
        // Calls the callback at once on the current thread, skipping onComplete's Activity check.
        updater.notifyFinished(success, msg);
    }

    public static void invokeCompleteWithResult(UpdaterBase updater, boolean success, String msg, Object data) {
        updater.notifyFinished(success, msg, data);
    }

    public interface OnUpdateFinished {
        /**
         * result is null for tasks that finish through the two-argument onComplete.
         */
        void onUpdateFinished(boolean success, String msg, @Nullable Object result);
    }
}
