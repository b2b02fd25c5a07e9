/*
 * Holds an activity header's text and the height it is given when shown on Android.
 */
package qcl.com.cafeteria.api.data;

public class ActivityHeader {
  public String content;
  public int    androidHeight;// 显示高度
}
