/*
 * Payment parameters in three forms: a common string, an AliPayInfo and a WeixinPay object.
 */
package qcl.com.cafeteria.api.data;

public class ApiPayInfo {
    public String common;
    public AliPayInfo alipay;
    public WeixinPay weixinpay;
}
