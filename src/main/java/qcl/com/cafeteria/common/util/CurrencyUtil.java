/*
 * Formats money amounts as strings: formatMoney turns an integer count of hundredths into two
 * decimals, e.g. 1234 gives "12.34", while format divides a value by the currency's ratio and
 * prints it with exactly the currency's digit count, adding the symbol and unit when asked.
 */
package qcl.com.cafeteria.common.util;

import android.support.annotation.NonNull;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import qcl.com.cafeteria.api.data.CurrencyDetail;

public class CurrencyUtil {

    public static String formatMoney(int moneyInFen) {
        return new DecimalFormat("0.00").format(moneyInFen / 100.0);
    }

    /**
     *
     * @param hasSym 是否显示EUR,USD这种
     * @param withSpace 后面要不要带空格
     * @param hasUnit 是否显示EUR,USD后面的€，$
     */
    public static String format(double count, @NonNull CurrencyDetail currency, boolean hasSym, boolean withSpace, boolean hasUnit) {
        String output = hasSym ? (currency.symbol + (withSpace ? " " : "")) : "";
        // The number format follows the device locale, so decimal and grouping separators vary
        // with it.
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMaximumFractionDigits(currency.digit);
        formatter.setMinimumFractionDigits(currency.digit);

        // A ratio of zero or below is treated as 1 so the division stays defined; e.g. count 1250
        // with ratio 100 and digit 2 prints 12.50.
        int ratio = (currency.ratio <= 0 ? 1 : currency.ratio);

        output += formatter.format(count / ratio);

        if (hasUnit) {
            output += currency.showUnit;
        }

        return output;
    }
}
