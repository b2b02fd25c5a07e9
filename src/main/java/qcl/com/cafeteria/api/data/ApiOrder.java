/*
 * Holds one order as exchanged as JSON through Gson, with its dishes, hall and period, and derives
 * what the user may do with it from status strings and timestamps. The status checks compare
 * payStatus and payType against the string values of PayStatus and PayType. Each time check takes
 * the caller's current time, so the same instance can be asked again as time passes. copy moves a
 * chosen subset of fields from one existing order into another.
 */
package qcl.com.cafeteria.api.data;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.common.util.StringUtil;

public class ApiOrder {
    public long orderId;
    public String orderNo;
    /**
     * Gson reads and writes this field under the JSON key periodPlanId.
     */
    @SerializedName("periodPlanId")
    public long periodId;
    public long orderDate;
    public long consumeDate;
    public String remark;
    public int orderType;
    public int totalPrice;
    public String orderStatus;
    public String payStatus;
    public String payType;

    /**
     * Starts empty, so an order built in code without dishes reports a dish count of 0.
     */
    public List<ApiOrderDish> dishes = new ArrayList<>();
    public long hallId;
    public String hallName;
    public String periodName;

    public long stopCancelTime;
    public long stopOrderTime;
    public boolean canBeModified;
    public boolean canBeMarked;
    public long stopPayTime;

    /**
     * True for NOPAY or PAYING; a null payStatus matches neither and gives false.
     */
    public boolean isNotPayed() {
        return PayStatus.NOPAY.value().equals(payStatus) ||
                PayStatus.PAYING.value().equals(payStatus);
    }

    /**
     * REFUNDED compares against the wire string REFUND_OFFLINE, so this covers REFUND_OFFLINE,
     * REFUNDING and REFUND.
     */
    public boolean isRefunded() {
        return PayStatus.REFUNDED.value().equals(payStatus) ||
                PayStatus.REFUNDING.value().equals(payStatus) ||
                PayStatus.REFUND.value().equals(payStatus);
    }

    /**
     * Third-party-paid orders only need the cancel deadline to lie in the future; other orders
     * also need canBeModified. Example: now 1000, stopCancelTime 2000 and canBeModified false give
     * true for an alipay order and false for a common one.
     */
    public boolean canBeDeleted(long now) {
        boolean cancelDatePass = stopCancelTime == 0 || stopCancelTime > now;
        if (isThirdPay()) {
            return cancelDatePass;
        }
        // A zero stop time allows deletion regardless of canBeModified
        return stopCancelTime == 0 || (stopCancelTime > now && canBeModified);
    }

    /**
     * Unlike canBePayed, a zero stopOrderTime does not mean open: it gives false for any positive
     * now.
     */
    public boolean canBeReOrder(long now) {
        return stopOrderTime > now;
    }

    public boolean canBePayed(long now) {
        return stopPayTime == 0 || stopPayTime > now;
    }

    /**
     * Sums count over every dish, so counts 2 and 3 give 5 and an empty list gives 0.
     */
    public int getTotalDishCount() {
        int totalCount = 0;
        for (ApiOrderDish dish : dishes) {
            totalCount += dish.count;
        }
        return totalCount;
    }

    /**
     * Only the alipay and weixinpay strings count as third-party pay; common, companycardpay and
     * unknown do not.
     */
    public boolean isThirdPay() {
        return !StringUtil.isEmpty(payType)
                && (PayType.ALIPAY.value().equals(payType)
                || PayType.WEIXINPAY.value().equals(payType));
    }

    public boolean isCVType() {
        return orderType == 4;
    }

    /**
     * Only the listed fields are copied, so payment fields, deadlines and remark in dest keep
     * their old values. dishes is assigned by reference, so both orders then share one list.
     */
    public static void copy(@NonNull ApiOrder src, @NonNull ApiOrder dest) {
        dest.hallId = src.hallId;
        dest.orderDate = src.orderDate;
        dest.consumeDate = src.consumeDate;
        dest.periodId = src.periodId;
        dest.periodName = src.periodName;
        dest.orderId = src.orderId;
        dest.hallName = src.hallName;
        dest.dishes = src.dishes;
        dest.totalPrice = src.totalPrice;
        dest.orderStatus = src.orderStatus;
        dest.canBeMarked = src.canBeMarked;
    }

    public enum OrderStatus {
        NEW_CREATED("NEW_CREATED"),
        CONSUMED("CONSUMED"),
        COMMENTED("COMMENTED"), CANCELED("CANCELED");
        private final String value;

        OrderStatus(String value) {
            this.value = value;
        }

        /**
         * A null value matches no constant either and also gives COMMENTED.
         */
        public static OrderStatus from(@NonNull String value) {
            // Unknown values fall back to COMMENTED.
            for (OrderStatus status : values()) {
                if (status.value().equals(value)) {
                    return status;
                }
            }
            return COMMENTED;
        }

        public String value() {
            return value;
        }

        /**
         * Sort rank of a status; the ranks run 0, 2, 3, 4 with 1 unused, and the default branch
         * also returns 4.
         */
        public int order() {
            switch (this) {
                case NEW_CREATED:
                    return 0;

                case CONSUMED:
                    return 2;

                case COMMENTED:
                    return 3;

                case CANCELED:
                default:
                    return 4;
            }
        }
    }
}
