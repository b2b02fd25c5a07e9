/*
 * Collects pay information for every hall of one company.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiHallsPayInfo {

  public long companyId;
  public List<HallPayInfo> all = new ArrayList<>();

}
