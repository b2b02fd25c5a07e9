/*
 * Company feature switches sent as int flags, plus the per-hall order price limits as HallLimit
 * entries and the company's address tables.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class Features {
    public int canteenDisabled;
    public int cleanVegetables;

    /**
     * 每个餐厅点餐限制
     */
    public List<HallLimit> hallLimitPriceList = new ArrayList<>();
    /**
     * 是否营养计划
     */
    public int nutrition;
    public CompanyAddressInfo companyAddressInfo;
}
