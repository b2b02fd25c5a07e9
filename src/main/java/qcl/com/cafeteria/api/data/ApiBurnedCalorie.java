package qcl.com.cafeteria.api.data;

/**
 * 燃烧的热量
 */
public class ApiBurnedCalorie {

  /**
   * A single burned-calorie value for the day given in date.
   */
  public int value;  // 数值
  public long date; // 日期
}
