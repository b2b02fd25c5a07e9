package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.dao.OrderManager;

import rx.subscriptions.CompositeSubscription;

/**
 * Load List will query different server api according to filters
 * 1. all will load three kinds of orders
 */
public class GetOrderListTaskWrapper extends UpdaterBase {

    /**
     * For ALL, three list tasks start, one each for ALL, NOT_CONSUMED and NOT_COMMENTED. All of
     * them share this task's subscription.
     */
    private OrderManager.OrderFilter filter;
    private boolean refresh;

    /**
     * Stays true unless the forceUpdate constructor is used.
     */
    private boolean forceUpdate = true;

    /**
     * Carried by the list task whose result this wrapper reports; it passes that result on to the
     * wrapper's own callback.
     */
    private final OnUpdateFinished enabledCallbackPlaceholder = this::onComplete;

    /**
     * Order list callback; it is also an OnUpdateFinished, so it can be passed to the constructors.
     */
    public interface IOnOrderListUpdateFinishedListener extends OnUpdateFinished {
        void onOrderListUpdateFinished(boolean success, String reason, Object source);

        @Override
        default void onUpdateFinished(boolean success, String msg, Object result) {
            onOrderListUpdateFinished(success, msg, result);
        }
    }

    public GetOrderListTaskWrapper(Context c, boolean refresh, @Nullable OnUpdateFinished callback, @NonNull OrderManager.OrderFilter filter) {
        super(c, callback);
        this.refresh = refresh;
        this.filter = filter;
    }

    /**
     * This constructor takes no forceUpdate, so it stays true.
     */
    public GetOrderListTaskWrapper(Context c, boolean refresh, @Nullable OnUpdateFinished callback, @NonNull OrderManager.OrderFilter filter, @NonNull CompositeSubscription subscription) {
        super(c, callback, subscription);
        this.refresh = refresh;
        this.filter = filter;
    }

    public GetOrderListTaskWrapper(Context c, boolean refresh, @Nullable OnUpdateFinished callback, boolean forceUpdate, @NonNull OrderManager.OrderFilter filter) {
        super(c, callback);
        this.refresh = refresh;
        this.forceUpdate = forceUpdate;
        this.filter = filter;
    }

    @Override
    protected void startInner() {
        // Any filter other than ALL runs a single list task that carries
        // enabledCallbackPlaceholder.
        if (filter != OrderManager.OrderFilter.ALL) {
            new GetOrderListTask(context, refresh, enabledCallbackPlaceholder, forceUpdate, filter, subscription).start();
        } else {
            new GetOrderListTask(context, refresh, enabledCallbackPlaceholder, forceUpdate, OrderManager.OrderFilter.ALL, subscription).start();
            // The NOT_CONSUMED and NOT_COMMENTED tasks get no callback. Only the ALL task reports
            // completion.
            new GetOrderListTask(context, refresh, null, forceUpdate, OrderManager.OrderFilter.NOT_CONSUMED, subscription).start();
            new GetOrderListTask(context, refresh, null, forceUpdate, OrderManager.OrderFilter.NOT_COMMENTED, subscription).start();
        }
    }
}
