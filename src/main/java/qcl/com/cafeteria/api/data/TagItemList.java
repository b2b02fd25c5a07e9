/*
 * A tag id and name with its items; the item list is empty by default.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class TagItemList {
    public long tagId;
    public String tagName;
    public List<ApiItemDetail> itemList = new ArrayList<>();
}
