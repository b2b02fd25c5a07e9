/*
 * Holds a user id together with a phone number and password as public fields.
 */
package qcl.com.cafeteria.api.param;

public class BindParam {
    public long userId;
    public String phoneNumber;
    public String password;
}
