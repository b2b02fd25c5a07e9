/*
 * Carries one delivery address with its id, phone number and whether it is the default.
 */
package qcl.com.cafeteria.api.data;

public class AddressInfo {
  public long    deliveryAddressId;
  public String  address;
  public String  phone;
  public boolean isDefault;
}
