/*
 * Groups a text description, three integer marks and a list of per-dish ApiDishMark entries in
 * public fields.
 */
package qcl.com.cafeteria.api.param;

import java.util.List;

import qcl.com.cafeteria.api.data.ApiDishMark;

public class ApiMark
{
    public String description;
    public int satisfyMark;
    public int serviceMark;
    public int hallCleanMark;
    public List<ApiDishMark> dishMarks;
}
