/*
 * A nutrient's standard value and allowed range in a given unit; the limits are read from the
 * all-lowercase JSON keys lowerlimit and upperlimit.
 */
package qcl.com.cafeteria.api.data;

import com.google.gson.annotations.SerializedName;

public class NutritionStandard {
    public String unit;
    public double standard;
    @SerializedName("lowerlimit")
    public double lowerLimit;
    @SerializedName("upperlimit")
    public double upperLimit;
}
