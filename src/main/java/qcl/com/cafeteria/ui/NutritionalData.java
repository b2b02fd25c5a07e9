/*
 * Holds a nutrition standard together with the dishes on a menu, the input RectStaticsView.setData
 * reads, and formats integer amounts stored as hundredths for display.
 */
package qcl.com.cafeteria.ui;

import android.support.annotation.NonNull;

import java.text.DecimalFormat;
import java.util.List;

import qcl.com.cafeteria.api.data.ApiDish;
import qcl.com.cafeteria.api.data.ApiNutritionStandard;

public class NutritionalData {
    public ApiNutritionStandard standard;
    public List<ApiDish> menuDishes;

    public NutritionalData(@NonNull ApiNutritionStandard standard, @NonNull List<ApiDish> menuDishes){
        this.standard = standard;
        this.menuDishes = menuDishes;
    }

    /**
     * Values above 10000 lose the fraction through integer division, e.g. 12345 gives "123";
     * others keep two decimals, e.g. 1234 gives "12.34" and 10000 gives "100.00".
     */
    public static String formatData(int data){
        if (data > 10000){
            return ""+data / 100;
        }else {
            return new DecimalFormat("0.00").format((double)data / 100);
        }

    }

}
