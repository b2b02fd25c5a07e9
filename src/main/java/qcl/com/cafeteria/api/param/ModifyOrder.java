/*
 * Holds changes to an order: address, phone, price, remark, period and dish counts. Gson reads and
 * writes periodId under the JSON name periodPlanId.
 */
package qcl.com.cafeteria.api.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModifyOrder {
	public String orderAddress;
	public long deliveryAddressId;
	public String phone;
	public boolean needDistribute;
	public double totalPrice;
	public String remark;
	@SerializedName("periodPlanId")
	public long periodId;
	public List<DishCount> dishes;
}
