/*
 * One dish inside an ApiOrder, with its count, prices and image; ApiOrder.getTotalDishCount adds
 * up the count field.
 */
package qcl.com.cafeteria.api.data;

public class ApiOrderDish {
    public long dishId;

    public String dishName;
    public String smallImageUrl;
    public int count;
    public boolean canBeMarked;
    public double originPrice;
    public double currentPrice;
    public long subtotalPrice;
}
