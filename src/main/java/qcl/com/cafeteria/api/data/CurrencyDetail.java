/*
 * How a currency is shown: unit, ratio, digit count, symbol and use case.
 */
package qcl.com.cafeteria.api.data;

public class CurrencyDetail {
    public String currency;
    public String showUnit;
    public int ratio;
    public int digit;
    public String symbol;
    public String useCase;
}
