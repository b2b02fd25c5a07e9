/*
 * Singleton period map that is filled only with CV periods. At construction it subscribes to the
 * period manager's periods observable on the IO scheduler, sampled every 500 ms. An event equal to
 * EVENT_CV_PERIOD rebuilds the map, then emits that same value on periodMapStateSubject, which the
 * fragment merges into its refresh stream.
 */
package qcl.com.cafeteria.ui.fragment;

import com.google.inject.Singleton;

import java.util.List;
import java.util.concurrent.TimeUnit;

import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.common.util.Logger;

import rx.schedulers.Schedulers;

@Singleton
public class CVPeriodsMap extends BasePeriodMap {

    public static final int EVENT_CV_PERIOD = 1;

    public CVPeriodsMap(){
        periodManager.get().getPeriodsObservable()
                .subscribeOn(Schedulers.io())
                .sample(500, TimeUnit.MILLISECONDS)
                .subscribe(integer -> {
                    onCvPeriodEvent(integer);
                }, error -> {
                    logRxError(error);
                });
    }

    private void onCvPeriodEvent(Integer event) {
        // Any other event value is ignored, so other kinds of period updates do not rebuild this
        // map.
        if(event == EVENT_CV_PERIOD){
            updateMap();
        }
    }

    private static void logRxError(Throwable error) {
        Logger.e("RXError", "", error);
    }

    @Override
    protected List<ApiPeriod> getAllPeriod() {
        // The size is logged before returning, so the period manager's CV list is fetched twice
        // per call.
        Logger.i("CVPeriodsMap","get cv period:"+periodManager.get().getAllCVPeriod().size());
        return periodManager.get().getAllCVPeriod();
    }


    @Override
    public ApiPeriod getPeriodById(long periodId) {
        // The CV lookup is tried first, then the general period lookup. The result is null only if
        // both lookups find nothing.
        ApiPeriod period = periodManager.get().getCVPeriodById(periodId);
        if (period == null) {
            period = periodManager.get().getPeriodById(periodId);
        }
        return period;
    }

    @Override
    public synchronized void updateMap() {
        updateInner();
        Logger.i("CVPeriodsMap","update cv map");
        periodMapStateSubject.onNext(EVENT_CV_PERIOD);
    }

    public static void dispatchMapEvent(CVPeriodsMap map, Integer event) {
        map.onCvPeriodEvent(event);
    }

    public static void onRxError(Throwable error) {
        logRxError(error);
    }
}
