/*
 * Holds three integer marks and a description. Gson maps satisfyMark to "satifyMark" and
 * description to "discription" in JSON.
 */
package qcl.com.cafeteria.api.param;

import com.google.gson.annotations.SerializedName;

public class OrderMark
{
    public int serviceMark;
    @SerializedName("satifyMark")
    public int satisfyMark;
    public int hallCleanMark;
    @SerializedName("discription")
    public String description;
}
