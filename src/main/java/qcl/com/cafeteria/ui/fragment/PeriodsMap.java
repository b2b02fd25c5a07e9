/*
 * Keeps a singleton period lookup in step with the period manager. The constructor subscribes to
 * the manager's period events; each sampled event with value EVENT_NORMAL_PERIOD rebuilds the map
 * and republishes that event on periodMapStateSubject. getPeriodById checks normal periods first
 * and then CV periods.
 */
package qcl.com.cafeteria.ui.fragment;

import com.google.inject.Singleton;

import java.util.List;
import java.util.concurrent.TimeUnit;

import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.common.util.Logger;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

@Singleton
public class PeriodsMap extends BasePeriodMap {
  public static final int EVENT_NORMAL_PERIOD = 0;
  public PeriodsMap() {
    // sample keeps at most one event per 500 ms, so rapid period changes trigger one rebuild.
    periodManager.get().getPeriodsObservable()
      .subscribeOn(Schedulers.io())
      .sample(500, TimeUnit.MILLISECONDS)
      .subscribe(new Action1<Integer>() {
        @Override public void call(Integer integer) {
          onPeriodEvent(integer);
        }
      });
  }

  private void onPeriodEvent(Integer period) {
    // Only EVENT_NORMAL_PERIOD (0) triggers a rebuild; other values are ignored.
    switch(period) {
      case EVENT_NORMAL_PERIOD:
        updateMap();
        break;
    }
  }

  /**
   * synchronized so rebuilds started from the event thread and from other callers do not overlap
   * inside updateInner.
   */
  @Override public synchronized void updateMap() {
    Logger.i("BasePeriodsMap", "updateMap period");
    updateInner();
    periodMapStateSubject.onNext(EVENT_NORMAL_PERIOD);
  }

  @Override protected List<ApiPeriod> getAllPeriod() {
    Logger.i("BasePeriodsMap",
      "getAllPeriod :"+ periodManager.get().getAllPeriod().size());
    return periodManager.get().getAllPeriod();
  }

  @Override public ApiPeriod getPeriodById(long id) {
    ApiPeriod period = periodManager.get().getPeriodById(id);
    if (period == null) {
      period = periodManager.get().getCVPeriodById(id);
    }
    return period;
  }

  public static void invokePeriodEvent(PeriodsMap map, Integer period) {
    map.onPeriodEvent(period);
  }
}
