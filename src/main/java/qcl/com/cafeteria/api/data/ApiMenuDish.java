/*
 * Describes a dish as listed in a menu: prices, recommendation flag, order limit, category,
 * nutrition, and its appearance, flavour and fragrance marks with a total score.
 */
package qcl.com.cafeteria.api.data;

public class ApiMenuDish {
  public long           itemId;       // 菜品id
  public String         cateName;
  public int            originPrice;  // 菜品原价
  public int            actualPrice;  // 菜品实际售价（没考虑打折的）
  public boolean        isRecommend;  // 是否推荐
  public int            limit;        // 下单量限制数
  public long           cateId;       // 分类ID(一个菜品只会存在于一个分类中)
  public DishNutrition  nutrition;    // 菜品营养
  public int            appearanceMark; //外观分数
  public int            flavorMark;     //口味分数
  public int            fragrantMark;   //香味分数
  public int            score;          //总分
}
