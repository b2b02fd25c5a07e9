/*
 * Reports an order's id and status together with which of its dishes can be marked.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiDishMarkResult {
  public long                orderId;
  public String               orderStatus;
  public List<ApiMarkDish>    dishes = new ArrayList<>();
}
