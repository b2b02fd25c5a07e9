/*
 * One line of an order being filled in, with its sale and final price and any market activity
 * applied to it.
 */
package qcl.com.cafeteria.api.data;

public class FillOrderItem {
    public long itemId;
    public int count;
    // 原价
    public long salePrice;
    // 最终价格
    public long realPrice;
    public String itemName;

    public long marketActId;
    public long marketOrderActDetailId;
    public String activityMsg;
    public String marketActTag;

    public int activityValid;
    /**
     * Treats both 0 and 1 as valid, so only other values such as 2 or -1 mark the activity
     * invalid.
     */
    public boolean isActivityValid() {
        return activityValid == 1 || activityValid == 0;
    }
}
