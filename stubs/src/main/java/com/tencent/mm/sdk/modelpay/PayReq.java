/*
 * Stand-in for the WeChat pay SDK, which no registry here serves: the payment request the app
 * fills from the server's pay info.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
