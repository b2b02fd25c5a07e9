/*
 * One page of orders, with the total count, page number and page size.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiOrderList {
    public List<ApiOrder> orders = new ArrayList<>();
    public int totalCount;

    public int pageNo;
    public int pageSize;
}
