/*
 * Holds a company's menu for one hall and period, split into categories; Gson reads periodId from
 * the JSON key periodPlanId.
 */
package qcl.com.cafeteria.api.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ApiMenus {
  public long               companyId;
  public long               hallId;          // hallId等于0表示通用量
  @SerializedName("periodPlanId")
  public long               periodId;       // periodId等于0表示通用量
  public List<ApiCategoryMenu>    cates = new ArrayList<>(); // 商品菜谱列表
}
