/*
 * Lists the halls belonging to one company id.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiHalls {
  public long           companyId;
  public List<ApiHall>  halls = new ArrayList<>();
}
