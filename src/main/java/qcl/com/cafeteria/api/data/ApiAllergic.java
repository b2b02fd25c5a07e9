/*
 * Names one allergen and the allergic material found in a dish.
 */
package qcl.com.cafeteria.api.data;

public class ApiAllergic {
  public String allergen;              // 过敏源Id
  public String allergicMaterial;      // 过敏物质
}
