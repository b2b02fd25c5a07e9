/*
 * Holds a takeaway contact's id, name and phone; the id begins at -1 until assigned.
 */
package qcl.com.cafeteria.api.data;

// 外卖联系人信息
public class ApiContact {

  public long contactId = -1;
  public String contactName;
  public String contactPhone;

}
