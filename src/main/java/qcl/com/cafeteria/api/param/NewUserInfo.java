/*
 * Holds six profile strings, from user name to company name, as public fields.
 */
package qcl.com.cafeteria.api.param;

public class NewUserInfo {
    public String userName;
    public String phoneNumber;
    public String department;
    public String position;
    public String address;
    public String companyName;
}
