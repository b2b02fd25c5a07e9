/*
 * One page of items grouped by CategoryList, with page number, page size and page count.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiPageItemList {
    public List<CategoryList> categoryList = new ArrayList<>();
    public int pageNo;
    public int pageSize;
    public int pageCount;
}
