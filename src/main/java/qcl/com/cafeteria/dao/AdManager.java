/*
 * Holds banner ads and a combined banner-and-activity payload, and notifies subscribers through a
 * PublishSubject. It emits 0 after update with a non-null list and 1 after updateCV. getCVAdList
 * and getPromotion return a new empty list until updateCV has stored a payload.
 */
package qcl.com.cafeteria.dao;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.api.data.ApiBannerAndActivity;
import qcl.com.cafeteria.api.data.BannerAd;
import qcl.com.cafeteria.api.data.CVActivity;

import rx.Observable;
import rx.subjects.PublishSubject;

@Singleton
public class AdManager {
    List<BannerAd> bannerAd=new ArrayList<>();
    ApiBannerAndActivity bannerAndPromotion;
    PublishSubject<Integer> publisher = PublishSubject.create();

    public AdManager() {
    }

    /**
     * A null argument clears the stored ads without notifying subscribers.
     */
    public void update(List<BannerAd> bannerAd) {
        this.bannerAd.clear();
        if(bannerAd!=null) {
            this.bannerAd.addAll(bannerAd);
            publisher.onNext(0);
        }
    }

    public void updateCV(ApiBannerAndActivity info) {
        bannerAndPromotion=info;
        publisher.onNext(1);
    }

    public Observable<Integer> getObservable() {
        return publisher.asObservable();
    }

    public List<BannerAd> getAdList() {
        // Returns the internal list itself, so a later update changes what earlier callers hold.
        return bannerAd;
    }

    public List<BannerAd> getCVAdList() {
        return bannerAndPromotion==null?new ArrayList<>():bannerAndPromotion.advList;
    }
    public List<CVActivity> getPromotion() {
        return bannerAndPromotion==null?new ArrayList<>():bannerAndPromotion.activityList;
    }

}
