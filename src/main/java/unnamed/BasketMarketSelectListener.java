/*
 * MarketActSelector result callback bound to one BasketActivity and one ApiItemDetail. The id the
 * selector reports goes, with that detail, to BasketActivity.invokeApplyMarketAct.
 */
package unnamed;

import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.ui.activity.cv.BasketActivity;
import qcl.com.cafeteria.ui.fragment.popup.MarketActSelector;

public final class BasketMarketSelectListener implements MarketActSelector.OnResult {
    private final BasketActivity activity;
    private final ApiItemDetail detail;

    private BasketMarketSelectListener(BasketActivity activity, ApiItemDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    public static MarketActSelector.OnResult create(BasketActivity activity, ApiItemDetail detail) {
        return new BasketMarketSelectListener(activity, detail);
    }

    @Override
    public void onSelect(long selectedId) {
        // The detail is fixed at creation and only the id comes from the selector, so each
        // listener serves exactly one item.
        BasketActivity.invokeApplyMarketAct(this.activity, this.detail, selectedId);
    }
}
