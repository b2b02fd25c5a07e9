/*
 * Pairs an activity header with its tagged item lists, which start empty.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiActivity {
  public ActivityHeader      header;
  public List<TagItemList>  tagItemList = new ArrayList<>();
}
