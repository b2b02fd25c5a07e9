/*
 * Holds a user name, phone number and password as three public strings.
 */
package qcl.com.cafeteria.api.param;

public class RegisterParam {

    public String userName;
    public String phoneNumber;
    public String password;
}
