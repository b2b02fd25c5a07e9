/*
 * One recharge order with its payment details, plus a status derived from payStatus and the time
 * passed since creation.
 */
package qcl.com.cafeteria.api.data;

public class ApiRechargeDetail {
    public String outPayTradeNo;
    public String orderNo;

    public long orderId;
    public long createTime;
    public long stopPayTime;
    public long payTime;

    public int payStatus; // 1: paid
    public String payType; // alipay, weixinpay ...
    public int totalPrice;
    public int balance;

    /**
     * Returns 1 when payStatus is 1. Otherwise it returns 0 once more than 15 minutes (900000 ms)
     * have passed since createTime, and -1 before that. Example: createTime 0 with now 900000
     * gives -1, and now 900001 gives 0.
     */
    public int getPayStatusInt(long now) {
        if (payStatus == 1) {
            return 1;
        } else {
            if (now - createTime > (15 * 60 * 1000)) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Maps the three results of getPayStatusInt to display labels; -1 falls to the default branch.
     */
    public String getPayStatusString(long now) {
        String s ;
        switch (getPayStatusInt(now)) {
            case 1: s = "已充值"; break;
            case 0: s = "交易关闭"; break;
            default: s = "待支付"; break;
        }
        return s;
    }
}
