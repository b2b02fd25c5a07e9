/*
 * Holds the old and the new password strings as two public fields.
 */
package qcl.com.cafeteria.api.param;

public class NewPassword
{
    public String oldPassword;
    public String newPassword;
}
