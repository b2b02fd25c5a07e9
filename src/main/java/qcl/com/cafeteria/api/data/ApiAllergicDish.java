/*
 * Ties one item id to the allergen details that affect it, starting with an empty list.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiAllergicDish {
  public long                          itemId; // 商品ID
  public List<AllergenDetail>          allergens = new ArrayList<>(); // 过敏原详情列表
}
