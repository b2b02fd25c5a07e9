/*
 * Wraps a list of item details, starting empty.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiItemList {
  public List<ApiItemDetail> itemList = new ArrayList<>();
}
