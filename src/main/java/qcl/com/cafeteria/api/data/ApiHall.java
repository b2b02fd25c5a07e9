/*
 * Identifies one hall by id, with its name and address.
 */
package qcl.com.cafeteria.api.data;

public class ApiHall {

  public long   hallId;
  public String hallName;
  public String address;
}
