/*
 * Wraps a list of banner ads, initialised empty.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiBannerList {
  public List<BannerAd> advList = new ArrayList<>();
}
