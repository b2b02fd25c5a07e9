/*
 * Records one day's intake, burned and planned amounts as doubles in a given unit, with a
 * per-period nutrition breakdown.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiDayAbsorbed {

  public double                     intake;
  public double                     burned;
  public double                     plan;
  public ApiUnit                    unit;
  public List<ApiNutritionPeriod>   periods = new ArrayList<>();


}
