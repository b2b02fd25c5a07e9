/*
 * Holds the fields of an order and builds a text form and a hash from them. Gson maps periodId to
 * the JSON name periodPlanId, and needDistribute starts false.
 */
package qcl.com.cafeteria.api.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderInfo {
	public long orderUserId;
	public long hallId;
	public long deliveryAddressId;
	@SerializedName("periodPlanId")
	public long periodId;
	public String phone;
	public String orderAddress;
	public boolean needDistribute = false;
	public double totalPrice;
	public String remark;
	public String payType;
	public List<DishCount> dishes;

	@Override
	public String toString()
	{
		StringBuilder ret = new StringBuilder();
		ret.append(orderUserId);
		ret.append(",");
		ret.append(periodId);
		ret.append(",");
		ret.append(hallId);
		ret.append(",");
		// dishes must be non-null here, or the loop throws NullPointerException. The dish texts
		// are appended with no separator between them.
		for (DishCount dishCount : dishes)
		{
			ret.append(dishCount.toString());
		}
		ret.append(payType);
		ret.append(",");
		ret.append(orderAddress);
		ret.append(",");
		ret.append(needDistribute);
        ret.append(",");
        //末尾追加当前时间戳
        ret.append(System.currentTimeMillis());


		return ret.toString();
	}

	@Override
	public int hashCode()
	{
		return toString().hashCode();
	}
}
