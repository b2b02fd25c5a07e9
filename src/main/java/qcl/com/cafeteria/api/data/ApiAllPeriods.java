/*
 * Lists every period for one company id; the list starts empty.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiAllPeriods {
  public long            companyId;

  public List<ApiPeriod> allPeriods = new ArrayList<>();

}
