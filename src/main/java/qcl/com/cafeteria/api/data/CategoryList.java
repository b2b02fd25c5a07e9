/*
 * A category id and name with its items; the item list is empty by default.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class CategoryList {
    public long categoryId;
    public String categoryName;
    public List<ApiItemDetail> itemList = new ArrayList<>();
}
