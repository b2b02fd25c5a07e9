/*
 * Order price limit for one hall, as listed in Features.hallLimitPriceList.
 */
package qcl.com.cafeteria.api.data;

public class HallLimit {
    /**
     * 餐厅ID
     */
    public long hallId;
    /**
     * 金额
     */
    public int limitPrice;
}
