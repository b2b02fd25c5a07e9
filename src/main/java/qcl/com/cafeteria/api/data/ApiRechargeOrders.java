/*
 * Wrapper for the list of recharge orders, empty by default.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiRechargeOrders {
    public List<ApiRechargeDetail> rechargeOrders = new ArrayList<>();
}
