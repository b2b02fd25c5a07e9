/*
 * Wraps a list of currency details that starts empty.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiCurrencySet {
  public List<CurrencyDetail> list = new ArrayList<>();
}
