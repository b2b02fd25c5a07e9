/*
 * Handles the add button of a dish cell on the CV main page: it takes the dish's first act
 * ignoring gifts, lets the item detail decide from that act and the cart count whether the
 * buy-limit warning applies, and either shows that dialog or adds the dish through the fragment's
 * addToCart, which confirmDish also calls.
 */
package qcl.com.cafeteria.ui.fragment;

import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.api.data.MarketAct;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.cv.DishModel;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

import unnamed.CVMainFragmentDialogConfirmListener;

/**
 * Add button of one dish cell on the CV main page. It warns first when the buy limit applies.
 */
public class CVMainFragmentDishAddClick extends ItemViewModel.OnItemClick {

    final CVMainFragment fragment;
    /**
     * The limit check and the cart count use this item detail's itemId, while the act comes from
     * the model's own data.
     */
    final ApiItemDetail data;

    CVMainFragmentDishAddClick(CVMainFragment fragment, ItemViewModel model, ApiItemDetail data) {
        super(model);
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onClick(final View target) {
        DishModel dm = (DishModel) model;
        MarketAct act = dm.data.getFirstActIgnoreGift();
        if (data.shouldShowBuyLimitDialog(act, fragment.shoppingCartManager.getCountById(data.itemId))) {
            // The range reads "1" for a limit of 1 and "1-4" for a limit of 4.
            ModelDialog.create(String.format(ResourceUtil.getString(R.string.buy_limit_tip), act.buyLimit == 1 ? "1" : "1-" + act.buyLimit, act.marketActTag),
                    CVMainFragmentDialogConfirmListener.create(this, target, dm)).show(fragment.getFragmentManager(), "warning");
        } else {
            fragment.addToCart(target, dm);
        }
    }

    public static void confirmDish(CVMainFragmentDishAddClick listener, View target, DishModel dish) {
        listener.fragment.addToCart(target, dish);
    }
}
