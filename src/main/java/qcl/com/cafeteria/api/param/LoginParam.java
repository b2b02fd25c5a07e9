/*
 * Holds a phone number and a password as two public strings.
 */
package qcl.com.cafeteria.api.param;

public class LoginParam {
    public String phoneNumber;
    public String password;
}
