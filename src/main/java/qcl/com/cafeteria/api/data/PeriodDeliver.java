/*
 * Delivery time choices for one period: a name, a default time and a list of options.
 */
package qcl.com.cafeteria.api.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PeriodDeliver {
    public String name;
    /**
     * default is a Java keyword, so the JSON key default is mapped onto defaultTime.
     */
    @SerializedName("default")
    public String defaultTime;
    public List<String> options = new ArrayList<>();
}
