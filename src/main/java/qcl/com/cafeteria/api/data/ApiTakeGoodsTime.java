/*
 * Wrapper for the pickup time windows of each period plan.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiTakeGoodsTime {
    public List<TakeGoodsTime> periodList = new ArrayList<>();
}
