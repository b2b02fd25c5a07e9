/*
 * Holds a client IP and a client type that defaults to "app".
 */
package qcl.com.cafeteria.api.param;

public class PayParam {
	public String clientType = "app";
	public String clientIp;
}
