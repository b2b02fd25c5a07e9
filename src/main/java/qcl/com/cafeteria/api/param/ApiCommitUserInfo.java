/*
 * Copies the profile fields of an ApiUserInfo into a separate object of public fields.
 * fromUserInfo does the copy one field at a time.
 */
package qcl.com.cafeteria.api.param;

import android.support.annotation.NonNull;

import qcl.com.cafeteria.api.data.ApiUserInfo;

public class ApiCommitUserInfo
{
    public String address;
    public int sex;
    public int birthday;
    public long birthdayTimestamp;
    public int height;
    public int weight;
    public int workType;
    public int dietPlan;

    /**
     * userInfo must be non-null. Each field needs its own copy line, so a field added to this
     * class stays at its default (0 or null) until a line is added here.
     */
    public static ApiCommitUserInfo fromUserInfo(@NonNull ApiUserInfo userInfo)
    {
        ApiCommitUserInfo ret = new ApiCommitUserInfo();
        ret.address = userInfo.address;
        ret.sex = userInfo.sex;
        ret.birthday = userInfo.birthday;
        ret.birthdayTimestamp = userInfo.birthdayTimestamp;
        ret.height = userInfo.height;
        ret.weight = userInfo.weight;
        ret.workType = userInfo.workType;
        ret.dietPlan = userInfo.dietPlan;
        return ret;
    }
}
