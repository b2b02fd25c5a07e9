/*
 * Reports whether an order can be marked, with its id and status.
 */
package qcl.com.cafeteria.api.data;

public class ApiMarkResult {
  public long    orderId;
  public boolean canBeMarked;
  public String  orderStatus;
}
