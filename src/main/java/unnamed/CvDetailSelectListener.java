/*
 * MarketActSelector result callback bound to one CvDetailActivity. It passes only the selected id
 * to CvDetailActivity.invokeOnMarketActSelected, because no item detail is stored here, unlike the
 * basket selectors.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.cv.CvDetailActivity;
import qcl.com.cafeteria.ui.fragment.popup.MarketActSelector;

public final class CvDetailSelectListener implements MarketActSelector.OnResult {
    private final CvDetailActivity activity;

    private CvDetailSelectListener(CvDetailActivity activity) {
        this.activity = activity;
    }

    public static MarketActSelector.OnResult create(CvDetailActivity activity) {
        return new CvDetailSelectListener(activity);
    }

    @Override
    public void onSelect(long selectedId) {
        CvDetailActivity.invokeOnMarketActSelected(this.activity, selectedId);
    }
}
