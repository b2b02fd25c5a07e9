/*
 * Holds one NutritionStandard per nutrient, using the same eight field names as
 * ApiNutritionAbsorbed, from calorie to Fe.
 */
package qcl.com.cafeteria.api.data;

public class ApiNutritionStandard {

  public NutritionStandard calorie;
  public NutritionStandard protein;
  public NutritionStandard fat;
  public NutritionStandard carbohydrates;
  public NutritionStandard dietaryFiber;
  public NutritionStandard Vc;
  public NutritionStandard Ca;
  public NutritionStandard Fe;

}
