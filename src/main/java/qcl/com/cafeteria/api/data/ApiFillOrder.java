/*
 * Holds a filled order's totals in cents, its items, extra fees and market activities, and derives
 * whether all activities are valid and whether any discount applies.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiFillOrder {

  public long                  totalPrice; //  订单价格 (单位分) （无满减）
  public long                  packagePrice; //  餐盒费  (单位分)
  public long                  realPackagePrice; //  优惠后餐盒费  (单位分)
  public long                  allActivityValid; //是否所有活动都有效
  public List<FillOrderItem>   itemList = new ArrayList<>(); // 商品列表
  public List<Fee>             extraFees = new ArrayList<>(); // 附加费用列表

  public List<MarketOrderActivity> marketOrderActivityList = new ArrayList<>();

  /**
   * Only the value 1 counts as all valid.
   */
  public boolean isAllActivityValid() {
    return allActivityValid == 1;
  }

  /**
   * Returns true as soon as any item's realPrice is below its salePrice or any extra fee has a
   * positive discountAmount; with both lists empty it returns false.
   */
  public boolean hasDiscount() {
    for (FillOrderItem item : itemList) {
      if (item.realPrice < item.salePrice) {
        return true;
      }
    }
    for (Fee fee : extraFees) {
      if (fee.discountAmount > 0) {
        return true;
      }
    }
    return false;
  }
}
