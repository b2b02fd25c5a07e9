/*
 * Nutrition absorbed on one date, with the date held as a long timestamp.
 */
package qcl.com.cafeteria.api.data;

public class DayAbsorbed {
    public long date;
    public ApiNutritionAbsorbed nutrition;
}
