/*
 * Gives one dish's id, name and weight together with the materials it uses and their gram amounts,
 * starting with an empty material list.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

// 获取菜品营养和必要食材信息
public class ApiMaterialList {
  public long                       itemId; // 菜品Id
  public String                     itemName; // 菜品名字
  public int                        itemWeight;     //菜品重量
  public List<ApiDishMaterial>      itemMaterialList = new ArrayList<>(); //食材营养
}
