/*
 * Pairs an item id and two detail ids with an integer count; FillOrderParam.itemList holds these
 * entries.
 */
package qcl.com.cafeteria.api.param;

public class FillOrderParamItem {
    public long itemId;
    public long marketActDetailId;
    public long marketOrderActDetailId;
    public int count;
}
