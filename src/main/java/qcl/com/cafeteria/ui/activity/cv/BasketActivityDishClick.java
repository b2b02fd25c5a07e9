/*
 * Dispatches taps inside one basket dish row by view id to BasketActivity and its cartManager.
 * Each branch acts on the ApiItemDetail held by the row's BasketDishModel. The static invokeDelete
 * hands a detail to the activity's deleteAndRefresh.
 */
package qcl.com.cafeteria.ui.activity.cv;

import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.cv.BasketDishModel;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

import unnamed.BasketDialogConfirmListener;

/**
 * Click handler for one dish row of the basket: checkbox, trash, add, minus and the two act
 * selectors.
 */
public class BasketActivityDishClick extends ItemViewModel.OnItemClick {

    final BasketActivity activity;

    BasketActivityDishClick(BasketActivity activity, ItemViewModel model) {
        super(model);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The cast requires that this handler was constructed with a BasketDishModel; any other
        // model throws ClassCastException here.
        final ApiItemDetail data = ((BasketDishModel)this.model).data;
        switch (view.getId()) {
            // A checkbox tap changes nothing in cartManager; it only calls notifyCartChanged.
            case R.id.checkbox:
                activity.notifyCartChanged();
                break;
            case R.id.trash:
                // Enabled items get a confirmation dialog whose listener holds this handler and
                // the item. Disabled ones are deleted at once and the cart is refreshed straight
                // away.
                if (data.isEnabled()) {
                    ModelDialog.create(activity.getString(R.string.sure_to_delete_goods), BasketDialogConfirmListener.create(this, data)).show(activity.getSupportFragmentManager(), "delete");
                } else {
                    activity.cartManager.deleteItem(data);
                    activity.notifyCartChanged();
                }
                break;
            // Add and minus go straight to cartManager and do not call notifyCartChanged here.
            case R.id.add:
                activity.cartManager.incItem(data);
                break;
            case R.id.minus:
                activity.cartManager.decItem(data);
                break;
            case R.id.actLayout:
                activity.showActSelector(data);
                break;
            case R.id.orderActLayout:
                activity.showReduceSelector(data);
                break;
        }
    }

    public static void invokeDelete(BasketActivityDishClick owner, ApiItemDetail detail) {
        owner.activity.deleteAndRefresh(detail);
    }
}
