/*
 * Groups daily actual absorption records with their unit and a nutrition reference standard.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiAbsorbed {

  public List<DayAbsorbed>     actual    = new ArrayList<>();
  public ApiUnit               unit;
  public ApiNutritionStandard  reference;
}
