/*
 * Pairs a dish id with a count; OrderInfo and ModifyOrder list these as their dishes.
 */
package qcl.com.cafeteria.api.param;

public class DishCount
{
	public long dishId;
	public int count;
}
