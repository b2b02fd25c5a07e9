/*
 * Profile of the logged-in user, with session token, company, work details and the body data used
 * for nutrition plans; clone gives a field-by-field copy.
 */
package qcl.com.cafeteria.api.data;

public class ApiUserInfo implements Cloneable {

    public long userId;
    public String token;
    public long companyId;

    public String companyName;
    public String phoneNumber;
    public String userName;
    public int sex;

    public boolean needSetup;
    public String address;

    public int workType;
    public String employeeNo;
    public String department;
    public String position;

    // For nutrition
    public long birthdayTimestamp;
    public int birthday;
    public int height;
    public int weight;
    public int dietPlan;
    public boolean nutritionEnabled = false;

    public long preferedHallId = -1;

    /**
     * Object.clone makes a shallow copy: primitives are duplicated and String fields point at the
     * same immutable strings. The return type is ApiUserInfo, so callers need no cast.
     */
    @Override
    public ApiUserInfo clone() throws CloneNotSupportedException {
        return (ApiUserInfo) super.clone();
    }
}
