/*
 * Holds an item id, two related ids and a count; CVOrderParam.itemList holds these entries.
 */
package qcl.com.cafeteria.api.param;

public class ItemCount {
	public long itemId;
	public long marketActId;
	public long marketOrderActDetailId;
	public int itemCount;
}
