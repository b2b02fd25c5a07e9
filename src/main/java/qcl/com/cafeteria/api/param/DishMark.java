/*
 * Holds a dish id and three integer marks for appearance, flavor and fragrance.
 */
package qcl.com.cafeteria.api.param;

public class DishMark{
	public long dishId;
	public int appearanceMark;
	public int flavorMark;
	public int fragrantMark;
}
