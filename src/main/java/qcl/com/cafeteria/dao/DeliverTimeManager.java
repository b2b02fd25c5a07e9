/*
 * Stores per-hall delivery time settings and looks them up by hall name and period name. When no
 * match is found, it falls back to an hour range built from the ApiPeriod's start and end times.
 */
package qcl.com.cafeteria.dao;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.api.data.HallDeliverTime;
import qcl.com.cafeteria.api.data.PeriodDeliver;

@Singleton
public class DeliverTimeManager {
    List<HallDeliverTime> halls = new ArrayList<>();

    public void update(List<HallDeliverTime> times) {
        // Stores the caller's list reference; null is allowed because both lookups check for it.
        this.halls = times;
    }

    public String getDefaultTime(ApiPeriod apiPeriod, String hallName, String periodName) {
        String dataString = "";
        if (halls != null) {
            for (HallDeliverTime hall : halls) {
                if (hallName.equals(hall.hall)) {
                    for (PeriodDeliver period : hall.periods) {
                        if (period.name.equals(periodName)) {
                            // Returns the first matching period's defaultTime as stored, even if
                            // that value is empty.
                            dataString = period.defaultTime;
                            return dataString;
                        }
                    }
                }
            }
        }
        return timeFromPeriod(apiPeriod).get(0);
    }

    private List<String> timeFromPeriod(ApiPeriod period){
        List<String> time=new ArrayList<>();
        // Integer division by 100 drops the last two digits, so start 1130 and end 1330 give
        // "11点-13点".
        time.add(period.periodStartTime / 100 + "点" + "-" + period.periodEndTime / 100 + "点");
        return time;
    }

    public List<String> getHallPeriodTime(ApiPeriod apiPeriod, String hallName, String periodName) {
        if (halls != null) {
            for (HallDeliverTime hall : halls) {
                if (hallName.equals(hall.hall)) {
                    for (PeriodDeliver period : hall.periods) {
                        if (period.name.equals(periodName)) {
                            if (period.options.size() != 0)
                                return period.options;
                            // An empty options list only leaves the inner loop. Later halls with
                            // the same name are still searched before the period-derived fallback.
                            break;
                        }
                    }
                }
            }
        }
        return timeFromPeriod(apiPeriod);
    }

}
