/*
 * A banner with its link url, picture, title and description.
 */
package qcl.com.cafeteria.api.data;

public class BannerAd {
    public String url;
    public String pic;
    public String title;
    public String desc;
}
