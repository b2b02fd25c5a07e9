/*
 * Pickup window for one period plan on a given date, with every value held as a long.
 */
package qcl.com.cafeteria.api.data;

public class TakeGoodsTime {
    public long periodPlanId;
    public long beginTime;
    public long endTime;
    public long periodDate;
}
