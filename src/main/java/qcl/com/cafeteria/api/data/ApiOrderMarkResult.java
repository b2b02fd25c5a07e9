/*
 * Order id, status string and canBeMarked flag returned for one order.
 */
package qcl.com.cafeteria.api.data;

public class ApiOrderMarkResult {
    public long orderId;
    public boolean canBeMarked;
    public String orderStatus;
}
