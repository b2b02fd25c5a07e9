/*
 * Holds the current ApiOther entries in memory, replaced wholesale by update and looked up by
 * userId. getOthers returns the live internal list.
 */
package qcl.com.cafeteria.dao;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.api.data.ApiOther;

import rx.Observable;
import rx.subjects.PublishSubject;

@Singleton
public class OthersManager {
    List<ApiOther> others = new ArrayList<>();
    PublishSubject<Integer> otherPublisher = PublishSubject.create();

    public void update(List<ApiOther> others) {
        // The cache is cleared before the null check, so a null list empties it without emitting
        // an event.
        this.others.clear();
        if (others != null) {
            this.others.addAll(others);
            otherPublisher.onNext(0);
        }
    }

    public ApiOther getOtherById(long id) {
        for (ApiOther apiOther : others) {
            // First entry whose userId matches, else null.
            if (apiOther.userId == id) return apiOther;

        }
        return null;
    }

    public Observable<Integer> getOthersObservable() {
        return otherPublisher.asObservable();
    }

    public List<ApiOther> getOthers() {
        return others;
    }
}
