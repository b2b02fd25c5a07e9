/*
 * Holds user, contact, plan and hall ids, a long total price and ItemCount entries as public
 * fields.
 */
package qcl.com.cafeteria.api.param;

import java.util.ArrayList;
import java.util.List;

public class CVOrderParam {
	public long userId;
	public long contactId;
	public long totalPrice;
	public long periodPlanId;
	public long hallId;
	/**
	 * Starts as an empty list rather than null, so callers can add items without a null check.
	 */
	public List<ItemCount> itemList = new ArrayList<ItemCount>();
}
