/*
 * Describes a menu dish with prices in cents, nutrition, scores, allergens and tags, and derives
 * its ordering rules from those tags. The tag scans key on limitType and checkType: types 2 or 3
 * with check type 1 drive notifyIfNotSelected, types 2 or 3 with check type 2 form the group tags,
 * and type 1 supplies the minimum and maximum counts. Each count check picks the same first
 * qualifying type-1 tag as its matching getter, so the two always agree.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.annotation.Jsonskip;

public class ApiDish {
  public long         itemId;       // 菜品id
  public String       itemName;     // 菜品名称
  public int          originPrice;  // 菜品原价(单位分)
  public int          actualPrice;  // 菜品价格(单位分)
  public boolean      isRecommend;  // 是否需要推荐标记
  public int          limit;        // 下单量限制数
  public String       tagName;      // 标签名称
  public long         cateId;       // 分类ID(一个菜品只会存在于一个分类中)
  public int          weight;       // 菜品重量
  public String       smallPic;     // 菜品小图标
  public String       bigPic;       // 菜品大图标
  public DishNutrition nutrition;  //菜品营养
  public int          appearanceMark; //外观分数
  public int          flavorMark;     //口味分数
  public int          fragrantMark;   //香味分数
  public int          score;          //总分
  public List<ApiAllergic>  allergic   = new ArrayList<ApiAllergic>(); //菜品过敏
  public List<DishTag>      tags       = new ArrayList<>(); //菜品标签
  /**
   * No method here reads count; the limit checks receive the quantity as an argument instead.
   */
  @Jsonskip
  public int count;




  /**
   * True if any tag has limitType 2 or 3 together with checkType 1; a dish with no tags returns
   * false.
   */
  public boolean notifyIfNotSelected() {
    for (DishTag dishTag : tags) {
      if ((dishTag.limitType == 2 | dishTag.limitType == 3) && dishTag.checkType == 1) {
        return true;
      }
    }
    return false;
  }

  /**
   * Collects, in tag order, the tags with limitType 2 or 3 and checkType 2, returning a new list
   * that may be empty.
   */
  public List<DishTag> getGroupTag() {
    List<DishTag> groupTagList = new ArrayList<>();
    for (DishTag dishTag : tags) {
      if ((dishTag.limitType == 2 | dishTag.limitType == 3) && dishTag.checkType == 2) {
        groupTagList.add(dishTag);
      }
    }
    return groupTagList;
  }

  /**
   * Only the first limitType 1 tag with a non-zero userLimitAmount decides, because the loop
   * breaks after it; e.g. with a limit of 5, a count of 6 returns false and 5 returns true.
   * Without such a tag any count passes.
   */
  public boolean canOrderMoreThan(int count) {
    for (DishTag dishTag : tags) {
      if (dishTag.limitType == 1 && dishTag.userLimitAmount != 0) {
        if (count > dishTag.userLimitAmount ) {
          return false;
        } else {
          break;
        }
      }
    }
    return true;
  }

  /**
   * Returns that same tag's userLimitAmount, or 99 when no type-1 tag sets a non-zero limit.
   */
  public int maxOrderCount() {
    for (DishTag dishTag : tags) {
      if (dishTag.limitType == 1 && dishTag.userLimitAmount != 0) {
        return dishTag.userLimitAmount;
      }
    }
    return 99;
  }

  /**
   * Mirror of the upper check using userLeastAmount: with a least amount of 2, a count of 1
   * returns false and 2 returns true; only the first qualifying tag is consulted.
   */
  public boolean canOrderLessThan(int count) {
    for (DishTag dishTag : tags) {
      if (dishTag.limitType == 1 && dishTag.userLeastAmount != 0) {
        if (count < dishTag.userLeastAmount ) {
          return false;
        } else {
          break;
        }
      }
    }
    return true;
  }

  /**
   * Returns the first non-zero userLeastAmount on a type-1 tag, or 0 when none is set; this tag
   * may differ from the one giving the maximum.
   */
  public int minOrderCount() {
    for (DishTag dishTag : tags) {
      if (dishTag.limitType == 1 && dishTag.userLeastAmount != 0) {
        return dishTag.userLeastAmount;
      }
    }
    return 0;
  }


}
