/*
 * Holds user, company, plan and hall ids plus FillOrderParamItem entries; itemList starts empty
 * rather than null.
 */
package qcl.com.cafeteria.api.param;

import java.util.ArrayList;
import java.util.List;

public class FillOrderParam {
	public long userId;
	public long companyId;
	public long periodPlanId;
	public long hallId;
	public List<FillOrderParamItem> itemList = new ArrayList<FillOrderParamItem>();
}
