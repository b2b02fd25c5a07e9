/*
 * Holds one item's full detail, including prices, descriptions, materials, discount acts and order
 * acts, plus client-side selection state. The chosen discount is tracked by selectActIndex, which
 * stores a marketActId rather than a list position, -1 for none, and -2 as a separate value that
 * getCurrentMarketAct and getSelectActIndex handle apart. getCurrentMarketAct resolves that choice
 * and getCurrentPrice prices the item from it against buy and sale limits with basketCount
 * included. Many helpers skip acts that carry a gift.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.annotation.Jsonskip;
import qcl.com.cafeteria.common.util.StringUtil;

public class ApiItemDetail {

  public long itemId;
  public int  originPrice;   //原价
  public int  actualPrice;   // 实际售价
  public int  marketPrice;   //市场售价
  public int  refPriceType;  //展示模式 0：展示原价 1：展示特价
  public String itemDesc; // 描述
  public String itemName; // 名字
  public String pic; // 大图
  public String smallPic; // 小图
  public int isSpecial; // 是否特价
  public String weightDesc; //重量描述
  public String countDesc; //数量题描述
  public int itemStatus;  //菜品状态 （0:禁用 1:启用）
  public int refPriceStyle; //是否显示分割线
  @Jsonskip
  public long cateId;
  @Jsonskip
  public long selectActIndex = -1; // 选中的折扣（特价）
  @Jsonskip
  public long selectOrderActId = -1;// 选中的满x送x活动
  @Jsonskip
  public int basketCount;
  @Jsonskip
  public boolean selected = false;
  public List<Material>  itemMaterialList = new ArrayList<>();
  public List<MarketAct> marketActs = new ArrayList<>(); // 折扣（特价活动）
  public List<DescItem> itemDescs = new ArrayList<>(); // 描述
  public List<MarketOrderAct> marketOrderActs = new ArrayList<>();// 满x送x活动

  /**
   * Prefers the order act whose id matches selectOrderActId; otherwise it picks the first with
   * promotionKind 500030 and stores its id in selectOrderActId, so later calls find it directly.
   * Returns null when the list is empty or nothing matches.
   */
  public MarketOrderAct getMarketOrderAct() {
    if (marketOrderActs.size() == 0) return null;
    for (MarketOrderAct act : marketOrderActs) {
      if (act.marketActId == selectOrderActId) {
        return act;
      }
    }
    for (MarketOrderAct act : marketOrderActs) {
      if (act.promotionKind == 500030) {
        selectOrderActId = act.marketActId;
        return act;
      }
    }
    return null;
  }

  /**
   * Counts order acts whose promotionKind equals the argument; zero when none match.
   */
  public int getMarketOrderActsCount(int promotionKindInt) {
    int counts = 0;
    for (MarketOrderAct act : marketOrderActs) {
      if (act.promotionKind == promotionKindInt) counts++;
    }
    return counts;
  }

  /**
   * With an empty basket it is true once buyCount has reached buyLimit; otherwise only when
   * buyCount plus basketCount equals buyLimit exactly, e.g. limit 3 and bought 1 give true for
   * basket 2 but false for basket 1. A null act or a limit of 0 or less gives false.
   */
  public boolean shouldShowBuyLimitDialog(MarketAct current, int basketCount) {
    if (current == null) return false;
    if (current.buyLimit <= 0) return false;
    if (basketCount == 0) {
      return current.buyLimit <= current.buyCount;
    } else {
      return current.buyLimit == current.buyCount + basketCount;
    }
  }

  public boolean isEnabled() {
    return itemStatus == 1;
  }

  public boolean isSpecialPrice() {
    return isSpecial == 2;
  }

  /**
   * Joins the non-empty weight and count descriptions with a comma, e.g. 500g and 2 pieces give
   * 500g,2 pieces; one alone comes back without a comma and neither gives an empty string.
   */
  public String getDesc() {
    StringBuilder sb = new StringBuilder();
    if (!StringUtil.isEmpty(weightDesc)) sb.append(weightDesc);
    if (!StringUtil.isEmpty(countDesc)) {
      if (!StringUtil.isEmpty(weightDesc)) sb.append(",");
      sb.append(countDesc);
    }
    return sb.toString();
  }

  /**
   * A gift act is one whose marketActGift is non-empty; this and the following IgnoreGift helpers
   * skip such acts.
   */
  public int marketActsCountIgnoreGift() {
    int count = 0;
    for (MarketAct act : marketActs) {
      if (StringUtil.isEmpty(act.marketActGift)) count++;
    }
    return count;
  }

  /**
   * Returns the first gift-free act's id narrowed to int, or -1 when the list is empty or every
   * act has a gift.
   */
  public int getFirstActIndexIgnoreGift() {
    for (MarketAct act : marketActs) {
      if (StringUtil.isEmpty(act.marketActGift)) return (int) act.marketActId;
    }
    return -1;
  }

  public List<MarketAct> getMarketActsIgnoreGift() {
    List<MarketAct> marketActList = new ArrayList<>();
    for (MarketAct act : marketActs) {
      if (StringUtil.isEmpty(act.marketActGift)) marketActList.add(act);
    }
    return marketActList;
  }

  /**
   * Unlike the index helper it also requires a non-zero marketActPrice, so it may return a later
   * act than getFirstActIndexIgnoreGift.
   */
  public MarketAct getFirstActIgnoreGift() {
    for (MarketAct act : marketActs) {
      if (StringUtil.isEmpty(act.marketActGift) && act.marketActPrice != 0) {
        return act;
      }
    }
    return null;
  }

  /**
   * Falls back to actualPrice when there is no current act, when adding the basket would exceed a
   * positive buy or sale limit, or when the act price is not positive; e.g. actualPrice 1000, act
   * price 800, buyLimit 2, buyCount 1: basket 1 gives 800, basket 2 gives 1000.
   */
  public int getCurrentPrice() {
    MarketAct currentAct = getCurrentMarketAct();
    if (currentAct == null) return actualPrice;
    if (currentAct.buyLimit > 0 && currentAct.buyCount + basketCount > currentAct.buyLimit) {
      return actualPrice;
    }
    if (currentAct.saleLimit > 0 && currentAct.saleCount + basketCount > currentAct.saleLimit) {
      return actualPrice;
    }
    if (currentAct.marketActPrice > 0) {
      return currentAct.marketActPrice;
    }
    return actualPrice;
  }

  /**
   * Applies the same limit tests as getCurrentPrice to any given act, ignoring its price; null is
   * never valid.
   */
  public boolean isActValid(MarketAct act) {
    if (act == null) return false;
    if (act.buyLimit > 0 && act.buyCount + basketCount > act.buyLimit) return false;
    if (act.saleLimit > 0 && act.saleCount + basketCount > act.saleLimit) return false;
    return true;
  }

  /**
   * Returns -2 unchanged; otherwise returns the stored id only when an act with that id exists,
   * and -1 if not, leaving selectActIndex as it was.
   */
  public int getSelectActIndex() {
    if (selectActIndex == -2) return -2;
    for (MarketAct act : marketActs) {
      if (act.marketActId == selectActIndex) {
        selectActIndex = (int) act.marketActId;
        return (int) act.marketActId;
      }
    }
    return -1;
  }

  /**
   * Price of the first gift-free act with a non-zero price, else actualPrice.
   */
  public int getFirstActPriceIgnoreGift() {
    for (MarketAct act : marketActs) {
      if (StringUtil.isEmpty(act.marketActGift) && (act.marketActPrice != 0)) return act.marketActPrice;
    }
    return actualPrice;
  }

  /**
   * When the stored id matches no act it is reset to the first gift-free act's id, so the
   * selection moves there; if none exists the field becomes -1 and null is returned. For -2 it
   * returns a new MarketAct with marketActId -2 and does no list lookup.
   */
  public MarketAct getCurrentMarketAct() {
    if (selectActIndex != -2) {
      for (MarketAct act : marketActs) {
        if (act.marketActId == selectActIndex) return act;
      }
      selectActIndex = getFirstActIndexIgnoreGift();
      if (selectActIndex == -1) return null;
      for (MarketAct act : marketActs) {
        if (act.marketActId == selectActIndex) return act;
      }
      return null;
    } else {
      MarketAct marketAct = new MarketAct();
      marketAct.marketActId = -2;
      return marketAct;
    }
  }

}
