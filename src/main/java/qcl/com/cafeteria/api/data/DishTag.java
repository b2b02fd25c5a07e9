/*
 * A dish tag with its type, id and name, per-user maximum and minimum amounts, and int flags for
 * limit, visibility and check.
 */
package qcl.com.cafeteria.api.data;

public class DishTag {
    public int tagType;
    public int tagId;
    public int limitType;
    public String tagName;

    public int userLimitAmount;
    public int userLeastAmount;
    public int visible;
    public int checkType;
}
