/*
 * Response body carrying only the id of one order.
 */
package qcl.com.cafeteria.api.data;

public class ApiOrderId {
    public long orderId;
}
