/*
 * A per-dish market activity with the counts bought and sold, their limits, the activity price, a
 * gift dish, and rule and tag text.
 */
package qcl.com.cafeteria.api.data;

public class MarketAct {
    public long marketActId;
    public String pricePrefix;

    public int buyCount;
    public int saleCount;

    public int buyLimit;
    public int saleLimit;

    public int marketActPrice;

    // 附赠菜品
    public String marketActGift;
    public String marketActRule;
    public String marketActTag;

    public int index;
}
