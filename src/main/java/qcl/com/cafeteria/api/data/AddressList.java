/*
 * Wraps a list of delivery addresses that starts empty rather than null.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class AddressList {
  public List<AddressInfo> list = new ArrayList<>();
}
