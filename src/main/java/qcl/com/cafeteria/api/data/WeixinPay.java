/*
 * Parameters returned by the server for launching a WeChat Pay request, all kept as strings.
 */
package qcl.com.cafeteria.api.data;

import com.google.gson.annotations.SerializedName;

// 微信支付拉取
public class WeixinPay {
    //应用ID
    public String appid;
    //预支付交易会话ID
    public String prepayid;
    //随机字符串
    public String noncestr;
    //时间戳
    public String timestamp;
    //商户号
    public String partnerid;
    //签名
    public String sign;
    /**
     * package is a Java keyword, so the JSON key package is mapped onto packaged.
     */
    @SerializedName("package")
    public String packaged;
}
