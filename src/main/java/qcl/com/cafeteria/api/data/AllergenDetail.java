/*
 * Names one allergen and lists the materials that contain it, starting with an empty list.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class AllergenDetail {
  public String           allergenName;
  public List<Material>   materials = new ArrayList<>(); // 过敏物质列表（包含食材信息）
}
