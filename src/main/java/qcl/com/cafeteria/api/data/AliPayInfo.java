/*
 * Holds the single request string used for an Alipay payment.
 */
package qcl.com.cafeteria.api.data;

public class AliPayInfo {
  public String requestStr;
}
