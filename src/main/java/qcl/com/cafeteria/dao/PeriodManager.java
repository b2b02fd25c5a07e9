/*
 * Holds two in-memory period lists, a main list and a "cv" list, and hands out copies or single
 * matches through synchronized readers. Each list is replaced whole by its save method.
 * savePeriods carries each period's notifyTimes over from the previous main list by periodId, and
 * removeOverTimePeriod drops main-list periods whose ordering window has closed. Every change
 * emits on one PublishSubject: 0 for the main list and 1 for the cv list, so a subscriber knows
 * which list to re-read.
 */
package qcl.com.cafeteria.dao;

import com.google.inject.Singleton;

import android.support.annotation.NonNull;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.common.util.Logger;

import rx.Observable;
import rx.subjects.PublishSubject;

@Singleton
public class PeriodManager {
    private List<ApiPeriod> periodList = new ArrayList<>();
    /**
     * Snapshot of the previous main list, used by savePeriods to copy notifyTimes onto the new
     * periods.
     */
    private List<ApiPeriod> oldPeriodList = new ArrayList<>();
    private List<ApiPeriod> cvPeriodList = new ArrayList<>();
    private List<ApiPeriod> cvOldPeriodList = new ArrayList<>();

    /**
     * Carries only a list tag: 0 after a main-list change, 1 after a cv-list change.
     */
    private PublishSubject<Integer> periodsPublish = PublishSubject.create();

    public synchronized void savePeriods(@NonNull List<ApiPeriod> periods) {
        //keep old period's notify state
        oldPeriodList.clear();
        // The copy has to happen before periodList is cleared on the next line, or the previous
        // notify state would be lost.
        oldPeriodList.addAll(periodList);

        periodList.clear();
        periodList.addAll(periods);

        // Matches by periodId and writes notifyTimes onto the caller's own ApiPeriod objects. If
        // the old list holds the same id twice, the later one wins.
        for(ApiPeriod period : periodList) {
            for(ApiPeriod periodOld : oldPeriodList) {
                if(period.periodId == periodOld.periodId) {
                    period.notifyTimes = periodOld.notifyTimes;
                }
            }
        }

        Logger.i("PM", "save  p " + periods.size());
        periodsPublish.onNext(0);
    }

    public synchronized void saveCVPeriods(@NonNull List<ApiPeriod> periods) {
        cvOldPeriodList.clear();
        cvOldPeriodList.addAll(cvPeriodList);

        cvPeriodList.clear();
        cvPeriodList.addAll(periods);

        Logger.i("PM", "save cv p " + cvPeriodList.size());
        // Tag 1 lets subscribers ignore cv updates if they only care about the main list.
        periodsPublish.onNext(1);
    }

    /**
     * Matches are gathered first and removed after the loop, because removing while iterating
     * would throw ConcurrentModificationException. The test is strict: with currentTime 100, a
     * stopOrderTime of 99 is removed and 100 is kept. Nothing is emitted when no period expires.
     */
    public synchronized void removeOverTimePeriod(long currentTime) {
        List<ApiPeriod> toBeMoved = new ArrayList<>();
        boolean hasChanged = false;
        for (ApiPeriod period : periodList) {
            if(period.stopOrderTime < currentTime) {
                toBeMoved.add(period);
                hasChanged = true;
            }
        }

        if(hasChanged) {
            periodList.removeAll(toBeMoved);
            periodsPublish.onNext(0);
        }
    }

    /**
     * PublishSubject does not replay, so a subscriber sees only the changes made after it
     * subscribes.
     */
    public Observable<Integer> getPeriodsObservable() {
        return periodsPublish.asObservable();
    }

    /**
     * Synchronized, so it never reads periodList while savePeriods is rebuilding it. The date
     * comparison is strict: a period on exactly that date is excluded.
     */
    public synchronized List<ApiPeriod> getPeriodsAfterDate(long date) {
        List<ApiPeriod> periods = new ArrayList<>();

        for(ApiPeriod period : periodList) {
            if(period.date > date) {
                periods.add(period);
            }
        }

        return periods;
    }

    /**
     * Same strict date filter as getPeriodsAfterDate, applied to the cv list.
     */
    public synchronized List<ApiPeriod> getCVPeriodsAfterDate(long date) {
        List<ApiPeriod> periods = new ArrayList<>();

        for(ApiPeriod period : cvPeriodList) {
            if(period.date > date) {
                periods.add(period);
            }
        }

        return periods;
    }

    /**
     * Returns a new list, so callers can reorder or trim it without touching periodList. The
     * ApiPeriod objects themselves are shared.
     */
    public synchronized List<ApiPeriod> getAllPeriod() {
        List<ApiPeriod> periods = new ArrayList<>();

        for(ApiPeriod period : periodList) {
            periods.add(period);
        }

        return periods;
    }

    public synchronized List<ApiPeriod> getAllCVPeriod() {
        List<ApiPeriod> periods = new ArrayList<>();

        for(ApiPeriod period : cvPeriodList) {
            periods.add(period);
        }

        return periods;
    }

    /**
     * Linear scan that returns the first match, or null when the id is absent.
     */
    public synchronized ApiPeriod getPeriodById(long periodId) {

        for(ApiPeriod period : periodList) {
            if(period.periodId == periodId) {
                return period;
            }
        }

        return null;
    }

    public synchronized ApiPeriod getCVPeriodById(long periodId) {
        for(ApiPeriod period : cvPeriodList) {
            if(period.periodId == periodId) {
                return period;
            }
        }

        return null;
    }
}
