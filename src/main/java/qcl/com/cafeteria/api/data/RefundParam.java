/*
 * Request body for an order refund: reason, contact phone number and order id.
 */
package qcl.com.cafeteria.api.data;

public class RefundParam {
    public String reason;
    public String phoneNumber;
    public long orderId;
}
