/*
 * Recharge rules for one pay type: the allowed amount range, account caps and suggested popular
 * amounts.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class RechargeSupports {
    public String payType;

    public int maxAllowedValue;
    public int minAllowedValue;
    public int accountMaxAllowed;
    public int accountCashMaxAllowed;

    public List<Integer> popularValues = new ArrayList<>();
}
