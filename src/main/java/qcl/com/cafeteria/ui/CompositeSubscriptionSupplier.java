/*
 * Supplies an RxJava CompositeSubscription through a single get method.
 */
package qcl.com.cafeteria.ui;

import rx.subscriptions.CompositeSubscription;

public interface CompositeSubscriptionSupplier {
    CompositeSubscription get();
}
