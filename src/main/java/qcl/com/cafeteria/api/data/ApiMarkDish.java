/*
 * States whether a dish, by id, can be marked.
 */
package qcl.com.cafeteria.api.data;

public class ApiMarkDish {
  public long    dishId;
  public boolean canBeMarked;
}
