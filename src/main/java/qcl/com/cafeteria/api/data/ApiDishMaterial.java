/*
 * Describes one material used in a dish by id, name and gram amount.
 */
package qcl.com.cafeteria.api.data;

public class ApiDishMaterial {
  public long   materialId;         //食材Id
  public String materialName;       //食材名称
  public int    materialAmount;     //食材用量(g)
}
