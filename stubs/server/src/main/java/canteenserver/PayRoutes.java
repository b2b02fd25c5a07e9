package canteenserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Stand-in for the canteen server's calls for paying orders and topping up the balance. A user's
 * balance is the "balance" (cents) of the user in the store: balance pay takes an order's total
 * from it. Alipay and WeChat pay infos are handed out. Alipay reports a payment to the notify_url
 * its pay info names (ALIPAY_NOTIFY), which marks the trade paid; the pay stand-ins pay nothing.
 * Recharge orders live in "rechargeOrders", limits in "rechargeSupports" (pay.json).
 */
class PayRoutes {
    /** A recharge order can be paid for this long after it was made. */
    static final long RECHARGE_PAY_MILLIS = 15 * 60 * 1000L;
    /** Where Alipay reports a trade: out_trade_no, total_fee and trade_status, as query parameters. */
    static final String ALIPAY_NOTIFY = "v2/pay/notify/alipay";

    static void register(CanteenServer s) {
        Store st = s.store;

        s.route("GET", "/v1/smartdevice/user/{userId}/info/finace/balance", false, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("realBalance", balance(r.user));
            o.addProperty("blocked", 0);
            o.addProperty("blockedBalance", 0);
            return o;
        });

        s.route("GET", "/v2/smartdevice/recharge/support", false, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("subsidyBalance", 0);
            o.addProperty("cashDepositBalance", balance(r.user));
            o.addProperty("totalBalance", balance(r.user));
            JsonArray supports = new JsonArray();
            for (JsonObject sup : st.ofCompany("rechargeSupports", r.user)) {
                supports.add(sup);
            }
            o.add("rechargeSupports", supports);
            return o;
        });

        s.route("POST", "/v2/smartdevice/recharge/order", false, r -> {
            JsonObject sup = support(st, r.user, r.str("payType"));
            long amount = r.longParam("rechargeAmount");
            int min = sup.get("minAllowedValue").getAsInt();
            int max = sup.get("maxAllowedValue").getAsInt();
            int accountMax = sup.get("accountMaxAllowed").getAsInt();
            int cashMax = sup.get("accountCashMaxAllowed").getAsInt();
            if (amount <= 0 || (min > 0 && amount < min) || (max > 0 && amount > max)
                    || (accountMax > 0 && balance(r.user) + amount > accountMax)
                    || (cashMax > 0 && balance(r.user) + amount > cashMax)) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "Recharge amount not allowed");
            }
            long now = System.currentTimeMillis();
            long id = 5901 + st.list("rechargeOrders").size();
            JsonObject order = new JsonObject();
            order.addProperty("orderId", id);
            order.addProperty("orderNo", "R" + id);
            order.addProperty("outPayTradeNo", "");
            order.addProperty("userId", r.user.get("userId").getAsLong());
            order.addProperty("createTime", now);
            order.addProperty("stopPayTime", now + RECHARGE_PAY_MILLIS);
            order.addProperty("payTime", 0);
            order.addProperty("payStatus", 0);
            order.addProperty("payType", r.str("payType"));
            order.addProperty("totalPrice", amount);
            order.addProperty("balance", balance(r.user));
            st.list("rechargeOrders").add(order);
            JsonObject o = new JsonObject();
            o.addProperty("orderId", id);
            return o;
        });

        s.route("GET", "/v2/smartdevice/recharge/order", false, r -> {
            JsonArray mine = new JsonArray();
            JsonArray all = st.list("rechargeOrders");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (owns(r.user, all.get(i).getAsJsonObject())) {
                    mine.add(all.get(i));
                }
            }
            return mine;
        });

        s.route("GET", "/v2/smartdevice/recharge/order/check", false, r -> {
            JsonObject order = st.find("rechargeOrders", "orderId", r.longParam("orderId"));
            if (order == null || !owns(r.user, order)) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "No such recharge order");
            }
            return order;
        });

        s.route("PUT", "/v1/smartdevice/company/{companyId}/user/{userId}/order/{orderId}/payType/{payType}", false, r -> {
            String type = r.str("payType");
            JsonObject order = st.find("orders", "orderId", r.longParam("orderId"));
            if (order != null && owns(r.user, order)) {
                return payOrder(st, r.user, order, type, s.url() + ALIPAY_NOTIFY);
            }
            JsonObject recharge = st.find("rechargeOrders", "orderId", r.longParam("orderId"));
            if (recharge == null || !owns(r.user, recharge)) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "No such order");
            }
            if (recharge.get("payStatus").getAsInt() == 1) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "The recharge order is paid already");
            }
            if (System.currentTimeMillis() > recharge.get("stopPayTime").getAsLong()) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "The recharge order is closed");
            }
            if (!type.equals("alipay") && !type.equals("weixinpay")) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "A recharge is paid by Alipay or WeChat");
            }
            return thirdPartyInfo(type, recharge.get("orderNo").getAsString(), "Balance recharge",
                    recharge.get("totalPrice").getAsInt(), s.url() + ALIPAY_NOTIFY);
        });

        // The notification's sign parameter is not checked here, although Alipay signs each
        // notification it sends.
        s.route("POST", "/" + ALIPAY_NOTIFY, true, r -> {
            String tradeNo = r.str("out_trade_no");
            JsonObject recharge = st.find("rechargeOrders", "orderNo", tradeNo);
            JsonObject order = recharge != null ? recharge : st.find("orders", "orderNo", tradeNo);
            if (order == null || !"TRADE_SUCCESS".equals(r.str("trade_status"))
                    || !fee(order.get("totalPrice").getAsInt()).equals(r.str("total_fee"))) {
                return "fail".getBytes();
            }
            if (order == recharge && recharge.get("payStatus").getAsInt() == 0) {
                JsonObject user = st.find("users", "userId", recharge.get("userId").getAsLong());
                user.addProperty("balance", balance(user) + recharge.get("totalPrice").getAsInt());
                recharge.addProperty("payStatus", 1);
                recharge.addProperty("payTime", System.currentTimeMillis());
                recharge.addProperty("outPayTradeNo", r.str("trade_no"));
                recharge.addProperty("balance", balance(user));
            } else if (order != recharge && !order.get("payStatus").getAsString().equals("PAYED")) {
                order.addProperty("payStatus", "PAYED");
                order.addProperty("payType", "alipay");
            }
            return "success".getBytes();
        });
    }

    /** Balance pay takes the total from the user's balance; Alipay and WeChat get their pay info. */
    private static JsonObject payOrder(Store st, JsonObject user, JsonObject order, String type, String notifyUrl) {
        String payStatus = order.get("payStatus").getAsString();
        if (!payStatus.equals("NOPAY") && !payStatus.equals("PAYING")) {
            throw new CanteenServer.Refusal(CanteenServer.FAILED, "The order is paid already");
        }
        long stopPayTime = order.get("stopPayTime").getAsLong();
        if (stopPayTime != 0 && System.currentTimeMillis() > stopPayTime) {
            throw new CanteenServer.Refusal(CanteenServer.FAILED, "The time to pay for the order is over");
        }
        JsonObject hall = st.find("halls", "hallId", order.get("hallId").getAsLong());
        boolean accepted = false;
        for (JsonElement t : hall.getAsJsonArray("payTypes")) {
            accepted |= t.getAsString().equals(type);
        }
        if (!accepted) {
            throw new CanteenServer.Refusal(CanteenServer.FAILED, "The hall does not accept this pay type");
        }
        int total = order.get("totalPrice").getAsInt();
        if (type.equals("alipay") || type.equals("weixinpay")) {
            return thirdPartyInfo(type, order.get("orderNo").getAsString(),
                    order.get("hallName").getAsString() + " " + order.get("periodName").getAsString(), total, notifyUrl);
        }
        if (balance(user) < total) {
            throw new CanteenServer.Refusal(CanteenServer.FAILED, "Balance not enough");
        }
        user.addProperty("balance", balance(user) - total);
        order.addProperty("payStatus", "PAYED");
        order.addProperty("payType", type);
        JsonObject o = new JsonObject();
        o.addProperty("common", "PAYED");
        return o;
    }

    /** The pay info the Alipay or WeChat SDK is handed for a trade. */
    private static JsonObject thirdPartyInfo(String type, String tradeNo, String subject, int total, String notifyUrl) {
        JsonObject o = new JsonObject();
        if (type.equals("alipay")) {
            String req = "out_trade_no=\"" + tradeNo + "\"&subject=\"" + subject + "\"&total_fee=\""
                    + fee(total) + "\"&notify_url=\"" + notifyUrl + "\"";
            JsonObject alipay = new JsonObject();
            // The sign is the hex String.hashCode of the request string, unlike Alipay, whose
            // mobile pay request strings carry an RSA signature of the parameters along with a
            // sign_type.
            alipay.addProperty("requestStr", req + "&sign=\"" + Integer.toHexString(req.hashCode()) + "\"");
            o.add("alipay", alipay);
        } else {
            JsonObject wx = new JsonObject();
            // The appid and partnerid are fixed values here, unlike WeChat Pay, where they are the
            // merchant's registered app id and merchant id.
            wx.addProperty("appid", "wxcanteen");
            wx.addProperty("partnerid", "1900000000");
            // The prepayid is made from the trade number here, unlike WeChat Pay, where it comes
            // back from the unified order call.
            wx.addProperty("prepayid", "wx" + tradeNo);
            wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("package", "Sign=WXPay");
            // The sign covers only the trade number and total, hashed with String.hashCode, unlike
            // WeChat Pay, whose sign is computed with the merchant's API key over all the sorted
            // pay parameters.
            wx.addProperty("sign", Integer.toHexString((tradeNo + total).hashCode()));
            o.add("weixinpay", wx);
        }
        return o;
    }

    /** A total in cents as Alipay writes it, yuan with two decimals. */
    private static String fee(int total) {
        return String.format("%d.%02d", total / 100, total % 100);
    }

    private static JsonObject support(Store st, JsonObject user, String payType) {
        for (JsonObject sup : st.ofCompany("rechargeSupports", user)) {
            if (sup.get("payType").getAsString().equals(payType)) {
                return sup;
            }
        }
        throw new CanteenServer.Refusal(CanteenServer.FAILED, "Recharge by this pay type is not supported");
    }

    /** Whether the order is the user's, or one the user placed (and pays for) for a colleague. */
    private static boolean owns(JsonObject user, JsonObject order) {
        long me = user.get("userId").getAsLong();
        return order.get("userId").getAsLong() == me || (order.has("orderedBy") && order.get("orderedBy").getAsLong() == me);
    }

    static int balance(JsonObject user) {
        return user.get("balance").getAsInt();
    }
}
