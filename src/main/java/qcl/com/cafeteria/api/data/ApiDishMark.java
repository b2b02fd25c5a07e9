/*
 * Carries a mark and a description given to one dish by id.
 */
package qcl.com.cafeteria.api.data;

public class ApiDishMark {
  public long   dishId;
  public int    mark;
  public String description;
}
