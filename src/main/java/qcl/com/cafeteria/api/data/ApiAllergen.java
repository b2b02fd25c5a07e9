/*
 * Lists a company's dishes that contain allergens, each with its allergen details.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiAllergen {
  public long                    companyId; // 公司Id
  public List<ApiAllergicDish>      items = new ArrayList<ApiAllergicDish>(); // 有过敏物质的菜品列表（包含过敏源影响信息）
}
