/*
 * Bundles banner ads and activity entries into two lists that start empty.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiBannerAndActivity {

  public List<BannerAd>   advList     = new ArrayList<>();
  public List<CVActivity> activityList = new ArrayList<>();
}
