/*
 * Delivery time settings of one hall, holding one PeriodDeliver per period.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class HallDeliverTime {
    public String hall;
    public List<PeriodDeliver> periods = new ArrayList<>();
}
