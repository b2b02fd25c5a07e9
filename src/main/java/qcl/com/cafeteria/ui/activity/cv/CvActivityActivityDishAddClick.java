/*
 * Handles the add button of a dish cell: when the dish's current market act has a positive buy
 * limit that past buys plus the cart's count of the dish exactly reach, it shows a warning dialog
 * naming the allowed range and the act tag; otherwise it adds the dish through the activity's
 * addItemToCart, which invokeAddItem also reaches.
 */
package qcl.com.cafeteria.ui.activity.cv;

import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.MarketAct;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.cv.DishModel;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

import unnamed.CvActivityDialogListener;

/**
 * Add button of one dish cell. It warns first when the act's buy limit is reached.
 */
public class CvActivityActivityDishAddClick extends ItemViewModel.OnItemClick {

    final CvActivityActivity activity;

    CvActivityActivityDishAddClick(CvActivityActivity activity, ItemViewModel model) {
        super(model);
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final DishModel dm = (DishModel) model;
        MarketAct marketAct = dm.data.getCurrentMarketAct();
        // Example: buyLimit 3, buyCount 1 and 2 in the cart give 3 == 3, so the warning shows;
        // with 1 in the cart it adds directly.
        if(marketAct != null && marketAct.buyLimit > 0 && marketAct.buyLimit == marketAct.buyCount + activity.cartManager.getCountById(dm.data.itemId)) {
            String message = String.format(ResourceUtil.getString(R.string.buy_limit_tip), marketAct.buyLimit == 1? "1": ("1" + "-" + marketAct.buyLimit), marketAct.marketActTag);
            ModelDialog.create(message, CvActivityDialogListener.create(this, v, dm)).show(activity.getSupportFragmentManager(), "warning");
        }else {
            activity.addItemToCart(v, dm);
        }
    }

    /**
     * Public route to the package-private activity field for code in other packages.
     */
    public static void invokeAddItem(CvActivityActivityDishAddClick owner, View view, DishModel dish) {
        owner.activity.addItemToCart(view, dish);
    }
}
