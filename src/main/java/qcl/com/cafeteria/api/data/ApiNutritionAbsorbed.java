/*
 * Stores absorbed calorie, protein, fat, carbohydrate, dietary fibre, Vc, Ca and Fe amounts as
 * doubles.
 */
package qcl.com.cafeteria.api.data;

public class ApiNutritionAbsorbed {

  public double calorie;
  public double protein;
  public double fat;
  public double carbohydrates;
  public double dietaryFiber;
  public double Vc;
  public double Ca;
  public double Fe;

}
