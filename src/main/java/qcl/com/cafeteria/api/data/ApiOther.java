/*
 * A user id and name pair, as listed in ApiOtherList.
 */
package qcl.com.cafeteria.api.data;

public class ApiOther {
    public long userId;
    public String userName;
}
