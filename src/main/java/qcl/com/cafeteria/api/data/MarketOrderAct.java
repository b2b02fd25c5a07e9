/*
 * An order-level market activity with its active time window, threshold price, discount amount,
 * promotion kind and type codes, and rule and tag text.
 */
package qcl.com.cafeteria.api.data;

public class MarketOrderAct {

    public final static int S_R_M = 500030;

    public long marketActId;
    public long marketActStartTime;
    public long marketActEndTime;
    public int marketActCondition;
    public int leastPrice;
    public int discountAmount;
    public int promotionKind;
    public int promotionType;
    public String marketActRule;
    public String marketActTag;
}
