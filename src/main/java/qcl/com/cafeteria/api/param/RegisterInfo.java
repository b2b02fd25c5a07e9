/*
 * Holds device registration strings; deviceType defaults to "android" and the other three start
 * null.
 */
package qcl.com.cafeteria.api.param;

public class RegisterInfo
{
    public String deviceType = "android";
    public String installationId;
    public String channels;
    public String appName;
}
