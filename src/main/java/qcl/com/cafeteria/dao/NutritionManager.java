/*
 * Holds nutrition data in memory: one nutrition standard, per-day absorbed and recommended values
 * keyed by a long day value, and three range summaries (week, month, other), each with start and
 * end bounds. Each save replaces the held value and emits an Event naming what changed, except
 * save(ApiNutritionStandard), which emits nothing. Getters return the held objects as they are and
 * give null until the matching save has run. modifyCaloriePlan rewrites the plan on every cached
 * day and emits a day event.
 */
package qcl.com.cafeteria.dao;

import android.support.annotation.NonNull;

import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import qcl.com.cafeteria.api.data.ApiAbsorbed;
import qcl.com.cafeteria.api.data.ApiDayAbsorbed;
import qcl.com.cafeteria.api.data.ApiNutritionRecommend;
import qcl.com.cafeteria.api.data.ApiNutritionStandard;
import qcl.com.cafeteria.common.util.Logger;

import rx.Observable;
import rx.subjects.PublishSubject;

@Singleton
public class NutritionManager {
    private ApiNutritionStandard standard;
    private Map<Long, DayNutrition> dayNutritionInfoMap = new HashMap<>();
    /**
     * One stream carries all four Event kinds, so subscribers filter for the kind they display.
     */
    private PublishSubject<Event> publishSubject = PublishSubject.create();
    private AbsorbedWithDate weekNutritionData;
    private AbsorbedWithDate monthNutritionData;
    private AbsorbedWithDate otherNutritionData;

    public Observable<Event> getObservable() {
        return publishSubject.asObservable();
    }

    public void save(@NonNull ApiNutritionStandard standard) {
        this.standard = standard;
    }

    public void save(long day, @NonNull DayNutrition dayAbsorbed) {
        Logger.i("NutritionManager", "day long:" + day + "," + dayAbsorbed);
        // Saving the same day again replaces the earlier entry.
        dayNutritionInfoMap.put(day, dayAbsorbed);

        publishSubject.onNext(Event.DAY_DATA_CHANGE_EVENT);
    }

    public DayNutrition getDayNutrition(long day) {
        return dayNutritionInfoMap.get(day);
    }

    public void modifyCaloriePlan(int caloriePlan) {
        for (Map.Entry<Long, DayNutrition> entry : dayNutritionInfoMap.entrySet()) {
            // Changes the cached ApiDayAbsorbed objects in place, so DayNutrition objects already
            // handed out show the new plan; days saved later keep the plan they arrived with.
            entry.getValue().absorbed.plan = caloriePlan;
        }

        // Emitted even when no day is cached.
        publishSubject.onNext(Event.DAY_DATA_CHANGE_EVENT);
    }

    public void saveWeekAbsorbed(@NonNull ApiAbsorbed week, long start, long end) {
        // A new holder on each save leaves objects returned earlier by getWeekAbsorbed with their
        // old range; start and end are stored as given.
        AbsorbedWithDate weekNutrition = new AbsorbedWithDate();
        weekNutrition.absorbed = week;
        weekNutrition.startDate = start;
        weekNutrition.endDate = end;
        weekNutritionData = weekNutrition;

        publishSubject.onNext(Event.WEEK_DATA_CHANGE_EVENT);
    }

    public AbsorbedWithDate getWeekAbsorbed() {
        return weekNutritionData;
    }

    public AbsorbedWithDate getMonthAbsorbed() {
        return monthNutritionData;
    }

    public AbsorbedWithDate getOtherAbsorbed() {
        return otherNutritionData;
    }

    public void saveMonthAbsorbed(@NonNull ApiAbsorbed month, long start, long end) {
        // Same steps as saveWeekAbsorbed, but fills the month slot and emits
        // MONTH_DATA_CHANGE_EVENT.
        AbsorbedWithDate weekNutrition = new AbsorbedWithDate();
        weekNutrition.absorbed = month;
        weekNutrition.startDate = start;
        weekNutrition.endDate = end;
        monthNutritionData = weekNutrition;

        publishSubject.onNext(Event.MONTH_DATA_CHANGE_EVENT);
    }

    public void saveOtherAbsorbed(@NonNull ApiAbsorbed month, long start, long end) {
        // Same steps again for the third range slot, emitting OTHER_DATA_CHANGE_EVENT.
        AbsorbedWithDate weekNutrition = new AbsorbedWithDate();
        weekNutrition.absorbed = month;
        weekNutrition.startDate = start;
        weekNutrition.endDate = end;
        otherNutritionData = weekNutrition;

        publishSubject.onNext(Event.OTHER_DATA_CHANGE_EVENT);
    }

    public ApiNutritionStandard get() {

        return standard;
    }

    /**
     * Pairs absorbed totals with the start and end values of the range they cover.
     */
    public static class AbsorbedWithDate {
        public ApiAbsorbed absorbed;
        public long startDate;
        public long endDate;
    }

    public static class DayNutrition {
        public ApiDayAbsorbed absorbed;
        public ApiNutritionRecommend recommend;
        public long date;
    }

    /**
     * Tells subscribers which cached slot changed.
     */
    public static enum Event {
        DAY_DATA_CHANGE_EVENT, WEEK_DATA_CHANGE_EVENT, MONTH_DATA_CHANGE_EVENT, OTHER_DATA_CHANGE_EVENT;
    }
}
