/*
 * MarketActSelector result callback with the same shape as the market-act listener. Here the
 * stored ApiItemDetail and the selected id go to BasketActivity.invokeApplyOrderAct instead.
 */
package unnamed;

import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.ui.activity.cv.BasketActivity;
import qcl.com.cafeteria.ui.fragment.popup.MarketActSelector;

public final class BasketSecondMarketSelectListener implements MarketActSelector.OnResult {
    private final BasketActivity activity;
    private final ApiItemDetail detail;

    private BasketSecondMarketSelectListener(BasketActivity activity, ApiItemDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    public static MarketActSelector.OnResult create(BasketActivity activity, ApiItemDetail detail) {
        return new BasketSecondMarketSelectListener(activity, detail);
    }

    @Override
    public void onSelect(long selectedId) {
        // The selector supplies the chosen id at call time, while the detail has been fixed since
        // create.
        BasketActivity.invokeApplyOrderAct(this.activity, this.detail, selectedId);
    }
}
