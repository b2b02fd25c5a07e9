/*
 * Links a period name and id to the nutrition absorbed in that period.
 */
package qcl.com.cafeteria.api.data;

public class ApiNutritionPeriod {

  public long periodNameId;
  public String periodName;
  public ApiNutritionAbsorbed nutrition;

}
