/*
 * Wraps the company's Features object and answers feature checks from it, each returning false, or
 * 0, when features is null. A flag counts as on only when its value is exactly 1.
 */
package qcl.com.cafeteria.api.data;

public class ApiFeatures {
  public Features features;

  public boolean supportCV() {
    return features != null && features.cleanVegetables == 1;
  }

  public boolean supportNutrition() {
    return features != null && features.nutrition == 1;
  }

  public boolean canteenDisabled() {
    return features != null && features.canteenDisabled == 1;
  }

  /**
   * Scans hallLimitPriceList in order and returns the limitPrice of the first entry whose hallId
   * equals id, e.g. id 7 against halls 3 and 7 gives hall 7's limit; with no match it returns 0.
   */
  public int getLowLimitByHallId(long id) {
    if (features != null) {
      for (HallLimit hallLimit : features.hallLimitPriceList) {
        if (hallLimit.hallId == id) {
          return hallLimit.limitPrice;
        }
      }
    }
    return 0;
  }
}
