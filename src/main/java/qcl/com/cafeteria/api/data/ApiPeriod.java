/*
 * Describes one meal period in a hall, with its plan and name ids, time window, pictures,
 * nutrition data and cut-off times. The mode checks all read supportMode, a list of strings
 * compared against the two SUPPORT_MODE constants. cookingHall and cvPeriod test redirect and
 * hallType instead.
 */
package qcl.com.cafeteria.api.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.annotation.Jsonskip;

public class ApiPeriod {

    public final static String SUPPORT_MODE_DISTRIBUTION  = "distribution";
    public final static String SUPPORT_MODE_COMMON = "common";

    public final static String REDIRECT_COOKING = "COOKING";

    /**
     * Two JSON keys map onto differently named fields here: periodNameId becomes sequenceId and
     * periodPlanId becomes periodId.
     */
    @SerializedName("periodNameId")
    public int sequenceId;

    @SerializedName("periodPlanId")
    public int periodId;

    public String periodName;
    public int periodStartTime;
    public int periodEndTime;
    public int hallType;

    @Jsonskip
    public int dayOffset;
    public long date;

    public String redirect;
    public String pic;
    public String pic1;

    public String displayPic1;
    public String displayDesc1;

    public long hallId;
    public String hallName;
    public String remark;

    @Jsonskip
    public ApiOrder order;
    public ApiNutritionStandard nutrition;

    /**
     * Starts empty; with an empty list onlySupportEatIn returns true and the other three mode
     * checks return false.
     */
    public List<String> supportMode = new ArrayList<>();

    public long stopOrderTime;
    public long stopCancelTime;

    public long alertTime;

    @Jsonskip
    public int notifyTimes = 0;

    /**
     * Matches COOKING case-sensitively; a null redirect gives false.
     */
    public boolean cookingHall() {
        return redirect != null && redirect.equals(REDIRECT_COOKING);
    }

    /**
     * The result depends only on whether distribution is present; common plays no part.
     */
    public boolean supportTakeOut() {
        String test = "";
        for (String item : supportMode) {
            test += " " + item;
        }
        return supportMode.contains(SUPPORT_MODE_DISTRIBUTION);
    }

    public boolean onlySupportEatIn() {
        return !supportMode.contains(SUPPORT_MODE_DISTRIBUTION);
    }

    public boolean onlySupportTakeOut() {
        return supportMode.contains(SUPPORT_MODE_DISTRIBUTION) &&        // 外卖
                !supportMode.contains(SUPPORT_MODE_COMMON);              // 不含堂食
    }

    public boolean bothSupport() {
        return supportMode.contains(SUPPORT_MODE_DISTRIBUTION) &&        // 外卖
                supportMode.contains(SUPPORT_MODE_COMMON);               // 堂食
    }

    public boolean cvPeriod() {
        return hallType == 3;
    }
}
