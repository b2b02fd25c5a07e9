/*
 * Whole-number nutrient values for a dish: calorie, protein, fat, carbohydrates and fibre.
 */
package qcl.com.cafeteria.api.data;

public class DishNutrition {
    public int calorie;
    public int protein;
    public int fat;
    public int carbohydrates;
    public int dietaryFiber;
}
