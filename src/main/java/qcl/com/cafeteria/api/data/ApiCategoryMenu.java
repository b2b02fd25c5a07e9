/*
 * Describes one dish category with its name, sort priority, order limit and the dishes it
 * contains.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiCategoryMenu {
  public long                 cateId;       // 菜品分类id
  public String               cateName;     // 菜品分类名称
  public int                  catePriority; // 菜品分类优先级 值越小排列越靠前 （0 表示前端自定义排序）
  /**
   * Starts true when built by the constructor, so a category counts as must-order unless set
   * otherwise.
   */
  public boolean              mustOrder = true;
  public int                  cateLimit;
  public List<ApiDish>        items = new ArrayList<>(); // 菜品列表
}
