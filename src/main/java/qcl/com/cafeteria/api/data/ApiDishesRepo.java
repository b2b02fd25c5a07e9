/*
 * Lists a company's dishes; Gson fills dishList from the JSON key items because of the
 * SerializedName annotation.
 */
package qcl.com.cafeteria.api.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ApiDishesRepo {
  public long           companyId;
  @SerializedName("items")
  public List<ApiDish>  dishList = new ArrayList<>();
}
