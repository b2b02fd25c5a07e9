/*
 * Loads payment settings per hall for the current user when constructed. It answers, per hall id,
 * whether a third-party payment type is offered, whether the common type is CCP or COMMON, and
 * which pay types are offered in display order. Third-party support is cached per hall in
 * supportMap.
 */
package qcl.com.cafeteria.dao;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.api.data.ApiHallsPayInfo;
import qcl.com.cafeteria.api.data.ApiOrder;
import qcl.com.cafeteria.api.data.HallPayInfo;
import qcl.com.cafeteria.api.data.PayType;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;

import roboguice.RoboGuice;

@Singleton
public class HallsPayInfoManager {
    ApiHallsPayInfo hallsPayInfo;
    /**
     * Maps hall id to the cached result of supportPrivate.
     */
    Map<Long, Boolean> supportMap = new HashMap<>();
    @Inject
    Lazy<PrefConfig> config;

    public HallsPayInfoManager() {
        RoboGuice.injectMembers(CafeteriaApplication.getInstance(), this);
        hallsPayInfo = PrefConfig.getHallsPayInfo(config.get().getUserId());
    }

    public void savePayInfo(long userId, ApiHallsPayInfo payInfo) {
        PrefConfig.saveHallsPayInfo(userId, payInfo);
        this.hallsPayInfo = payInfo;
        supportMap.clear();
    }

    /**
     * The result is cached per hall and the cache is cleared by savePayInfo.
     */
    public boolean supportThirdPartPay(long hallId) {
        // With no settings loaded, false is returned without caching, so a later savePayInfo still
        // takes effect.
        if (hallsPayInfo == null) return false;
        if (supportMap.get(hallId) == null) {
            supportMap.put(hallId, supportPrivate(hallId));
        }
        return supportMap.get(hallId);
    }

    public boolean isThirdPartPay(ApiOrder order) {
        // Only ALIPAY and WEIXINPAY count here, and a null payType gives false because the
        // comparison calls equals on the enum value.
        return PayType.ALIPAY.value().equals(order.payType) || PayType.WEIXINPAY.value().equals(order.payType);
    }

    /**
     * Any type other than COMMON, UNKNOWN or CCP counts as third party. The labeled break leaves
     * both loops at the first such type.
     */
    private boolean supportPrivate(long hallId) {
        boolean supportThirdPart = false;
        loop:
        for (HallPayInfo hall : hallsPayInfo.all) {
            if (hallId == hall.hallId) {
                for (String supportPay : hall.supportPayTypes) {
                    PayType payType = PayType.from(supportPay);
                    switch (payType) {
                        case COMMON:
                        case UNKNOWN:
                        case CCP:
                            break;
                        default:
                            supportThirdPart = true;
                            break loop;
                    }
                }
            }
        }
        return supportThirdPart;
    }

    public String getCommonString(long hallId) {
        return getCommonType(hallId).value();
    }

    /**
     * Returns CCP if any matching hall lists it, and otherwise COMMON, including when no settings
     * are loaded.
     */
    public PayType getCommonType(long hallId) {
        if (hallsPayInfo == null) return PayType.COMMON;
        for (HallPayInfo hall : hallsPayInfo.all) {
            if (hallId == hall.hallId) {
                for (String supportPay : hall.supportPayTypes) {
                    PayType payType = PayType.from(supportPay);
                    if (payType == PayType.CCP) {
                        return PayType.CCP;
                    }
                }
            }
        }
        return PayType.COMMON;
    }

    public List<PayType> getPayInfoByHallId(long hallId) {
        List<PayType> payTypes = new ArrayList<>(4);
        if(hallsPayInfo==null){
            payTypes.add(PayType.COMMON);
        }else{
            for (HallPayInfo hall : hallsPayInfo.all) {
                if (hallId == hall.hallId) {
                    for (String supportPay : hall.supportPayTypes) {
                        PayType payType = PayType.from(supportPay);
                        // Duplicates from the hall list, or from several entries with the same
                        // hall id, are added once.
                        if (!payTypes.contains(payType)) {
                            payTypes.add(payType);
                        }
                    }
                }
            }
        }

        // No settings or no matching hall both yield the single entry COMMON.
        if (payTypes.size() == 0) payTypes.add(PayType.COMMON);
        Collections.sort(payTypes, (t1, t2) -> {
            // t2 minus t1 sorts by order() descending, so types with order 1 and 3 come out with
            // the order-3 type first.
            return t2.order() - t1.order();
        });

        return payTypes;
    }
}
