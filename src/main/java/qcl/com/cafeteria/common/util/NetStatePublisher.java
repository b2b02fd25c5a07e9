/*
 * Broadcasts network-state codes through a PublishSubject. An event equal to the previous one is
 * dropped, so subscribers see only changes, and late subscribers get no replay.
 */
package qcl.com.cafeteria.common.util;

import com.google.inject.Singleton;

import rx.Observable;
import rx.subjects.PublishSubject;

@Singleton
public class NetStatePublisher {

    private PublishSubject<Integer> subject = PublishSubject.create();
    /**
     * Because the starting value is -1, the first posted event with any other value is published.
     */
    private int lastEvent = -1;

    public void postNetStateEvent(int event) {
        if (event != lastEvent) {
            subject.onNext(event);
            lastEvent = event;
        }
    }

    public Observable<Integer> getNetStateObservable() {
        return subject.asObservable();
    }
}
