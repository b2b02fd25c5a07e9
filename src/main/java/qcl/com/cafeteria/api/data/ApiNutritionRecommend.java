/*
 * Gives a period's recommendation text with suggested materials and two string lists, overList and
 * belowList, all starting empty.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiNutritionRecommend {

  public String periodName;
  public String desc;
  public List<ApiMaterial> materials = new ArrayList<>();
  public List<String> overList = new ArrayList<>();
  public List<String> belowList = new ArrayList<>();

}
