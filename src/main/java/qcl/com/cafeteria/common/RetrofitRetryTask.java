/*
 * Wraps an API observable so that it subscribes on the io scheduler, delivers on a chosen
 * scheduler, and may subscribe again after some errors before passing a failure to the caller's
 * observer. Nothing runs until start is called. Each subscription, including any new ones made
 * after an error, goes into the given CompositeSubscription when one is given, so unsubscribing
 * that composite also stops pending attempts.
 */
package qcl.com.cafeteria.common;

import java.net.SocketTimeoutException;

import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.util.Logger;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RetrofitRetryTask<T> {
    private Observable<? extends ResponseData> source;
    private Scheduler scheduler;
    private int retryCount = 0;
    private CompositeSubscription subscriptions;
    /**
     * Errors are retried only while retryCount is below this limit.
     */
    private final int retryLimit = 0;
    private Observer<ResponseData> retryObserver;

    public <R extends ResponseData> RetrofitRetryTask(Observable<R> source, final Observer<? super R> observer, final Scheduler observeOn, CompositeSubscription subscriptions) {
        this.source = source;
        this.scheduler = observeOn;
        this.subscriptions = subscriptions;

        retryObserver = new Observer() {
            @Override
            public void onNext(Object o) {
                deliverResult((R) o);
            }

            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // Once the count reaches the limit, the error goes straight to the caller's
                // observer.
                if (retryCount >= retryLimit) {
                    observer.onError(e);
                } else {
                    // ErrorCodeException and any error not named here lead to a new subscription,
                    // while an expired token or a socket timeout goes straight to the caller; the
                    // count rises after each new subscription.
                    if (e instanceof ErrorCodeException) {
                        addToSubscription(source.subscribeOn(Schedulers.io()).observeOn(observeOn).subscribe(retryObserver));
                        retryCount++;
                    } else if (e instanceof TokenExpireException) {
                        observer.onError(e);
                    } else if (e instanceof SocketTimeoutException) {
                        observer.onError(e);
                    } else {
                        addToSubscription(source.subscribeOn(Schedulers.io()).observeOn(observeOn).subscribe(retryObserver));
                        Logger.w("RetryTask", "retry a task :" + e);
                        retryCount++;
                    }
                }
            }

            public void deliverResult(R result) {
                observer.onNext(result);
            }
        };
    }

    /**
     * Must be called once to start the first attempt.
     */
    public void start() {
        Subscription subscription = source.subscribeOn(Schedulers.io()).observeOn(scheduler).subscribe(retryObserver);
        addToSubscription(subscription);
    }

    public void addToSubscription(Subscription subscription) {
        if (subscriptions != null)
            subscriptions.add(subscription);
    }
}
