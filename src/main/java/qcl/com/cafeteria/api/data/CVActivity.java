/*
 * An activity entry with an id, a title and a small picture.
 */
package qcl.com.cafeteria.api.data;

public class CVActivity {
    public long id;
    public String title;
    public String smallPic;
}
