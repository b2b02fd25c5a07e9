/*
 * Base fragment that maps visibility-hint changes to onShow and onHide hooks and unsubscribes its
 * subscriptions on detach.
 */
package qcl.com.cafeteria.ui;

import roboguice.fragment.RoboFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends RoboFragment {
    public CompositeSubscription cs = new CompositeSubscription();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every call fires one hook, even if the hint has not changed.
        if (getUserVisibleHint()) {
            onShow();
        } else {
            onHide();
        }
    }

    public void onShow() {
    }
    public void onHide() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, cs unsubscribes anything added to it immediately.
        cs.unsubscribe();
    }

    public void addSubscription(Subscription subscription) {
        cs.add(subscription);
    }
}
