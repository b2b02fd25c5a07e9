/*
 * A named fee with its amount, discount amount and discount reason.
 */
package qcl.com.cafeteria.api.data;

public class Fee {
    public String feeName;
    public long feeAmount;
    public long discountAmount;
    public String discountReason;
}
