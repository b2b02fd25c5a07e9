/*
 * Nutrient amounts by name, from calorie to Ca, all kept as strings rather than numbers.
 */
package qcl.com.cafeteria.api.data;

public class ApiUnit {
    public String calorie;
    public String protein;
    public String fat;
    public String carbohydrates;
    public String dietaryFiber;
    public String Vc;
    public String Fe;
    public String Ca;
}
