/*
 * Groups the periods a subclass returns from getAllPeriod by day offset from server time, and then
 * by period name, and answers lookups on that grouping. The constructor injects dependencies,
 * creates the collections, then calls the subclass's updateMap, which can rebuild them through
 * updateInner. The reminder text, and the checks on whether an order can be changed or deleted,
 * compare period times with the server time from PrefConfig. Static helpers turn dates and day
 * offsets into text through string resources.
 */
package qcl.com.cafeteria.ui.fragment;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.inject.Inject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiOrder;
import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.dao.HallsPayInfoManager;
import qcl.com.cafeteria.dao.OrderManager;
import qcl.com.cafeteria.dao.PeriodManager;

import roboguice.RoboGuice;

import rx.Observable;
import rx.subjects.PublishSubject;

import unnamed.BasePeriodMapComparator;

public abstract class BasePeriodMap {

    /**
     * Indexed by Calendar.MONTH, which starts at zero, so January is index 0.
     */
    public static int[] MONTH = {
            R.string.jan, R.string.feb, R.string.mar, R.string.apr,
            R.string.may, R.string.jun, R.string.jul, R.string.aug,
            R.string.sep, R.string.oct, R.string.nov, R.string.dec
    };

    /**
     * Index 0 is a placeholder because Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY).
     */
    public static int[] DAY_OF_WEEK = {
            0, R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday
    };

    public static int[] DATE_LAYOUT_COLOR = {
            R.color.period_background_tomorrow,
            R.color.period_background_t_tomorrow,
            R.color.period_background_tt_tomorrow
    };

    @Inject
    Lazy<PrefConfig> prefConfig;
    @Inject
    Lazy<PeriodManager> periodManager;
    @Inject
    HallsPayInfoManager hallsPayInfoManager;
    @Inject
    OrderManager orderManager;

    PublishSubject<Integer> periodMapStateSubject = PublishSubject.create();
    /**
     * Day offset, then period name, then the periods with that name on that day, kept in the order
     * getAllPeriod returned them.
     */
    Map<Integer, Map<String, List<ApiPeriod>>> periodsByDay;
    /**
     * Reused containers that getDayOffsetPeriodMap and getPeriodList fill and return.
     */
    Map<Integer, Map<String, List<ApiPeriod>>> periodsByDayCopy;
    List<ApiPeriod> allPeriodList;
    List<ApiPeriod> periodListCopy;

    /**
     * The collections must exist before updateMap runs, so that it can fill them.
     */
    public BasePeriodMap() {
        RoboGuice.injectMembers(CafeteriaApplication.getInstance(), this);
        periodsByDay = new HashMap<>();
        periodsByDayCopy = new HashMap<>();
        allPeriodList = new ArrayList<>();
        periodListCopy = new ArrayList<>();

        updateMap();
    }

    public Observable<Integer> getPeriodMapStateObservable() {
        return periodMapStateSubject.asObservable();
    }

    public boolean isEmpty() {
        return periodsByDay.size() == 0;
    }

    public abstract void updateMap();

    protected abstract List<ApiPeriod> getAllPeriod();

    /**
     * Periods dated before the server's day get a negative offset and are skipped. The others are
     * stamped with their offset: a period dated tomorrow goes under periodsByDay[1][its name].
     * Because getDayOffset returns 0 when parsing fails, such periods are filed under today.
     */
    protected void updateInner() {
        periodsByDay.clear();
        allPeriodList.clear();
        for (ApiPeriod period : getAllPeriod()) {
            int dayOffset = getDayOffset(period.date);
            if (dayOffset < 0)
                continue;
            period.dayOffset = dayOffset;
            if (!periodsByDay.containsKey(dayOffset))
                periodsByDay.put(dayOffset, new HashMap<String, List<ApiPeriod>>());
            if (!periodsByDay.get(dayOffset).containsKey(period.periodName))
                periodsByDay.get(dayOffset).put(period.periodName, new ArrayList<ApiPeriod>());
            periodsByDay.get(dayOffset).get(period.periodName).add(period);
            allPeriodList.add(period);
        }
    }

    /**
     * Visits days in HashMap key order and stops at the first day that yields a message, so one
     * call reports at most one day.
     */
    public String getNotifyPeriodMessage(Context context) {
        for (int key : periodsByDay.keySet()) {
            String msg = buildNotifyMessage(context, key);
            if (msg != null) return msg;
        }
        return null;
    }

    /**
     * Only the first period of each name is tested. Its alert time must be less than 10 minutes
     * (600000 ms) ahead or already past, ordering must still be open, and no order may exist for
     * any period of that name. It must also have been notified fewer than twice. Incrementing
     * notifyTimes caps each name at two reminders. Matching names are joined with commas, for
     * example "Lunch,Dinner".
     */
    private String buildNotifyMessage(Context context, int dayOffset) {
        Map<String, List<ApiPeriod>> periods = periodsByDay.get(dayOffset);
        String message = "";
        int count = 0;
        for (String periodName : periods.keySet()) {
            if (periods.get(periodName).get(0).alertTime - prefConfig.get().getServerTime() < 10 * 60 * 1000
                    && prefConfig.get().getServerTime() < periods.get(periodName).get(0).stopOrderTime
                    && !hasOrderInPeriods(periods.get(periodName))
                    && periods.get(periodName).get(0).notifyTimes < 2) {
                message += ((count == 0) ? periodName : "," + periodName);
                periods.get(periodName).get(0).notifyTimes++;
                count++;
            }
        }
        // An empty result returns null, which makes getNotifyPeriodMessage go on to the next day.
        return message.equals("") ? null : String.format(
                ResourceUtil.getString(R.string.notify_msg),
                getDayDescription(dayOffset), message);
    }

    /**
     * Counts the days between the server date and the period date using FormatUtil; it falls back
     * to 0 after a ParseException.
     */
    public int getDayOffset(long date) {
        int dayOffset = 0;
        try {
            dayOffset = FormatUtil.daysBetween(new Date(prefConfig.get().getServerTime()), new Date(date));
        } catch (ParseException e) {
            Logger.e("BasePeriodsMap", "", e);
        }
        return dayOffset;
    }

    /**
     * Shallow copy: the inner maps and lists are still shared with periodsByDay, and the same copy
     * object is cleared and refilled on the next call.
     */
    public synchronized Map<Integer, Map<String, List<ApiPeriod>>> getDayOffsetPeriodMap() {
        periodsByDayCopy.clear();
        periodsByDayCopy.putAll(periodsByDay);
        return periodsByDayCopy;
    }

    public synchronized List<ApiPeriod> getPeriodList() {
        periodListCopy.clear();
        periodListCopy.addAll(allPeriodList);
        return periodListCopy;
    }

    /**
     * Takes the first period of each name as its representative and sorts those with
     * BasePeriodMapComparator. An unknown day gives an empty list.
     */
    public List<String> getPeriodsNameList(int dayOffset) {
        List<String> periodNames = new ArrayList<>();
        Map<String, List<ApiPeriod>> periodsMap = periodsByDay.get(dayOffset);
        if (periodsMap != null) {
            List<ApiPeriod> periods = new ArrayList<>();
            for (Map.Entry<String, List<ApiPeriod>> periodEntry : periodsMap.entrySet()) {
                periods.add(periodEntry.getValue().get(0));
            }
            Collections.sort(periods, BasePeriodMapComparator.getInstance());
            for (ApiPeriod period : periods) {
                periodNames.add(period.periodName);
            }
        }
        return periodNames;
    }

    public abstract ApiPeriod getPeriodById(long periodId);

    private static int compareSequenceIds(ApiPeriod periodWrapper, ApiPeriod periodWrapper1) {
        return periodWrapper.sequenceId - periodWrapper1.sequenceId;
    }

    //获取某一天某一餐的第一个非空时段
    public ApiPeriod getAPeriodByDayAndName(int dayOffset, String periodName) {
        Map<String, List<ApiPeriod>> aDayPeriodsMap = periodsByDay.get(dayOffset);
        if (aDayPeriodsMap == null) {
            return null;
        }

        List<ApiPeriod> periodList = aDayPeriodsMap.get(periodName);

        if (periodList == null || periodList.size() == 0)
            return null;
        for (ApiPeriod period : periodList) {
            if (period == null) continue;
            return period;
        }
        return null;
    }

    /**
     * On a match it returns the stored list itself, so changes to it alter the map. Otherwise it
     * returns a new empty list.
     */
    public List<ApiPeriod> getPeriodsByDayAndName(int dayOffset, String periodName) {
        Map<String, List<ApiPeriod>> aDayPeriodsMap = periodsByDay.get(dayOffset);
        if (aDayPeriodsMap == null) {
            return new ArrayList<>();
        }

        List<ApiPeriod> periodList = aDayPeriodsMap.get(periodName);

        if (periodList == null || periodList.size() == 0)
            return new ArrayList<>();
        return periodList;
    }

    /**
     * Offsets 0 to 3 have their own strings. Any other offset, such as 5, is put into the
     * other_day format.
     */
    public static String getDayDescription(int dayOffset) {
        String dayDescription;
        if (dayOffset == 0)
            dayDescription = ResourceUtil.getString(R.string.today);
        else if (dayOffset == 1)
            dayDescription = ResourceUtil.getString(R.string.tomorrow);
        else if (dayOffset == 2)
            dayDescription = ResourceUtil.getString(R.string.day_after_tomorrow);
        else if (dayOffset == 3)
            dayDescription = ResourceUtil.getString(R.string.day_after_dm);
        else
            dayDescription = String.format(ResourceUtil.getString(R.string.other_day), dayOffset);
        return dayDescription;
    }

    /**
     * Reads getAllPeriod rather than the grouped map, so it also checks periods dated before
     * today, which updateInner skips.
     */
    public boolean somePeriodOverTime() {
        List<ApiPeriod> periods = getAllPeriod();
        for (ApiPeriod period : periods) {
            if (period.stopOrderTime < prefConfig.get().getServerTime())
                return true;
        }
        return false;
    }

    private boolean hasOrderInPeriods(List<ApiPeriod> periods) {
        for (ApiPeriod period : periods) {
            if (orderManager.getOrderByPeriodId(period.periodId) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * All four conditions must hold: the period is known, its stop-order time is still ahead, the
     * order allows changes, and it is not a third-party payment.
     */
    public boolean orderCanBeModified(@NonNull ApiOrder order) {
        ApiPeriod period = getPeriodById(order.periodId);
        return period != null && period.stopOrderTime > prefConfig.get().getServerTime()
                && order.canBeModified
                && !hallsPayInfoManager.isThirdPartPay(order);
    }

    /**
     * Third-party payments are refused before the lookup. Deletion is then allowed until
     * stopCancelTime, not stopOrderTime.
     */
    public boolean orderCanBeDeleted(@NonNull ApiOrder order) {
        if (hallsPayInfoManager.isThirdPartPay(order)) return false;
        ApiPeriod period = getPeriodById(order.periodId);
        return period != null && period.stopCancelTime > prefConfig.get().getServerTime();
    }

    public static String getFormatDate(Calendar calendar) {
        String formatStr = ResourceUtil.getString(R.string.date_format);
        return String.format(formatStr, ResourceUtil.getString(MONTH[calendar.get(Calendar.MONTH)]), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static String getFormatDateWithYear(Calendar calendar) {
        String formatStr = ResourceUtil.getString(R.string.date_format_with_year);
        return String.format(formatStr, ResourceUtil.getString(MONTH[calendar.get(Calendar.MONTH)]),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR));
    }

    public static String getFormatDate(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        String formatStr = ResourceUtil.getString(R.string.date_format);
        return String.format(formatStr, ResourceUtil.getString(MONTH[calendar.get(Calendar.MONTH)]), calendar.get(Calendar.DAY_OF_MONTH));

    }

    public static String getFormatDate(int month, int dayOfMonth) {
        String formatStr = ResourceUtil.getString(R.string.date_format);
        return String.format(formatStr, ResourceUtil.getString(MONTH[month]), dayOfMonth);
    }

    public static String getWeek(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        return ResourceUtil.getString(DAY_OF_WEEK[calendar.get(Calendar.DAY_OF_WEEK)]);
    }

    public static String getWeek(Calendar calendar) {
        return ResourceUtil.getString(DAY_OF_WEEK[calendar.get(Calendar.DAY_OF_WEEK)]);
    }

    /**
     * Uses the date of the first period under whichever name the map yields first. An empty map
     * leaves the current time.
     */
    public static Calendar getDateFromEntry(Map.Entry<Integer, Map<String, List<ApiPeriod>>> dateEntry) {
        Calendar date = Calendar.getInstance();
        for (List<ApiPeriod> periods : dateEntry.getValue().values()) {
            date.setTimeInMillis(periods.get(0).date);
            break;
        }
        return date;

    }

    /**
     * Returns the first period's date, or 0 when the map is empty.
     */
    public static long getDateFromEntry(Map<String, List<ApiPeriod>> dateEntry) {
        Calendar date = Calendar.getInstance();
        for (List<ApiPeriod> periods : dateEntry.values()) {
            return periods.get(0).date;
        }
        return 0;
    }

    /**
     * Subtracts sequenceIds, so the result is negative when the first period has the lower
     * sequence.
     */
    public static int comparePeriodsBySequence(ApiPeriod sequenceB, ApiPeriod sequenceC) {
        return compareSequenceIds(sequenceB, sequenceC);
    }
}
