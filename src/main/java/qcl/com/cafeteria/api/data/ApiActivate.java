/*
 * Carries the company name, user id and user name returned with an activation.
 */
package qcl.com.cafeteria.api.data;

public class ApiActivate {

  public String companyName;
  public long   userId;
  public String userName;
}
