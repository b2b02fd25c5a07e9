/*
 * Gives one hall's name, id and address plus its list of TakeGoodsTime periods, which starts
 * empty.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiHallPeriods {

  public String hallName;
  public long hallId;
  public String address;
  public List<TakeGoodsTime> periodList = new ArrayList<>();
}
