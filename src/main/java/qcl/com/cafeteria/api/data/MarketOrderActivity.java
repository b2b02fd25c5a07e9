/*
 * An order-level promotion result with its detail id, discount amount, message, rule, tag and
 * validity code.
 */
package qcl.com.cafeteria.api.data;

public class MarketOrderActivity {
    public long marketOrderActDetailId;
    public long discountAmount;
    public String marketOrderActivityMsg;
    public String marketOrderActRule;
    public String marketOrderActTag;
    public int marketOrderActValid;

    /**
     * Only 1 counts as valid here, unlike FillOrderItem.isActivityValid, which also accepts 0.
     */
    public boolean isValid() {
        return marketOrderActValid == 1;
    }
}
