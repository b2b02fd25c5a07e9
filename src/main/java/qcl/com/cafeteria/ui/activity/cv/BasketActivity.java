/*
 * Shows the shopping cart as a list grouped by order promotion and keeps the totals bar in step
 * with the cart. groupItemsByAct sorts the cart manager's items into actItemsMap, buildItemModels
 * turns each group into an optional title row plus dish rows for the adapter, and updateTotals
 * sums the selected, enabled rows and subtracts each group's discount. Cart changes come from the
 * cart manager's observable, sampled every 500 ms, and from user actions such as delete, select
 * all or choosing an act. Both paths go through notifyCartChanged, which rebuilds the rows and
 * then the totals on the UI thread. A refresh task runs once at start behind a progress dialog.
 */
package qcl.com.cafeteria.ui.activity.cv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.api.data.MarketOrderAct;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.dao.ShoppingCartManager;
import qcl.com.cafeteria.task.cv.UpdateShoppingCartTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.cv.BasketDishModel;
import qcl.com.cafeteria.ui.ViewModel.cv.BasketReduceTitleModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.MarketActSelector;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

public class BasketActivity extends BaseActivity {
    @InjectView(R.id.list)
    RecyclerView list;
    @InjectView(R.id.selectAll)
    View selectAllView;
    @InjectView(R.id.total)
    TextView totalPriceView;
    @InjectView(R.id.reduce)
    TextView reducePriceView;
    @InjectView(R.id.totalCount)
    TextView totalCountView;
    @Inject
    ShoppingCartManager cartManager;

    /**
     * Holds the current rows; updateTotals and scrollToItem read its model list, so it must be
     * rebuilt before totals are recomputed.
     */
    SimpleItemAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * Maps a marketActId to the cart items under that order act, with -1 for items that have no
     * order act; cleared and refilled on every groupItemsByAct call and shared by buildItemModels
     * and updateTotals.
     */
    Map<Long, List<ApiItemDetail>> actItemsMap = new HashMap<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, BasketActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list.setHasFixedSize(true);
        list.setLongClickable(false);
        list.setClickable(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Subscribed before the list is built and the refresh starts, so a change of the cart
        // that lands between them still rebuilds the list.
        addSubscription(cartManager
                .getObservable()
                .sample(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onCartChanged, BasketActivity::logRxErrorQuiet));
        // The first rows come straight from the cart's current contents; the empty-cart row type
        // is shown when there are no models.
        adapter = new SimpleItemAdapter(this, buildItemModels());
        adapter.shouldShowEmptyView(true, ItemType.CART_EMPTY_ITEM.value());
        list.setAdapter(adapter);
        list.setItemAnimator(null);
        progressDialog = ProgressDialog.create(R.string.loading_data);
        progressDialog.show(getSupportFragmentManager(), "progress");
        // hideProgress is the task's callback, so the loading dialog closes when the task reports
        // back, whether it succeeded or not.
        UpdateShoppingCartTask task = new UpdateShoppingCartTask(this, this::hideProgress);
        task.start();

        selectAllView.setSelected(false);
        selectAllView.setOnClickListener(this::toggleSelectAll);
        // Checkout stays disabled until showTotals reports a positive item count.
        totalCountView.setEnabled(false);
        totalCountView.setOnClickListener(this::goToCheckout);
        updateTotals();
    }

    /**
     * Ignores the task result and only closes the dialog.
     */
    private void hideProgress(boolean success, String msg, Object data) {
        progressDialog.dismiss();
    }

    private static void logRxErrorQuiet(Throwable throwable) {
        Logger.e("RXError", "", throwable);
    }

    private void groupItemsByAct() {
        actItemsMap.clear();
        for(ApiItemDetail detail : cartManager.getItems()) {
            MarketOrderAct orderAct = detail.getMarketOrderAct();
            if (orderAct != null) {
                // Only acts with promotionKind 500030 form a group; an item whose act has any
                // other kind goes into no group, so it is absent from the rows and the discounts.
                if(orderAct.promotionKind == 500030) {
                    List<ApiItemDetail> list = actItemsMap.get(orderAct.marketActId);
                    if(list == null) {
                        list = new ArrayList<>();
                        actItemsMap.put(orderAct.marketActId, list);
                    }
                    list.add(detail);
                }
            }else {
                // items without an order act are grouped under the key -1
                List<ApiItemDetail> list = actItemsMap.get(-1l);
                if(list == null) {
                    list = new ArrayList<>();
                    actItemsMap.put(-1l, list);
                }
                list.add(detail);
            }
        }
    }

    /**
     * Groups are laid out in descending key order, so the -1 group of items without an act comes
     * last. Example: keys {-1, 7, 3} give act 7, act 3, then the ungrouped items. Each act group
     * starts with a title row (top margin 15), then its first dish with margin 0 and the rest with
     * margin 1; every ungrouped dish gets margin 15.
     */
    private List<ItemViewModel> buildItemModels() {
        groupItemsByAct();
        List<ItemViewModel> modelList = new ArrayList<>();
        List<Long> keys = new ArrayList<>(actItemsMap.keySet());
        Collections.sort(keys, BasketActivity::compareActIds);
        for(Long key : keys) {
            List<ApiItemDetail> list = actItemsMap.get(key);
            if(key != -1) {
                BasketReduceTitleModel titleModel = new BasketReduceTitleModel(list);
                titleModel.marginTop = 15;
                modelList.add(titleModel);
            }
            int i = 0;
            for(ApiItemDetail detail : list) {
                modelList.add(createDishModel(detail, key == -1? 15 : (i == 0? 0: 1)));
                i++;
            }
        }
        return modelList;
    }

    /**
     * Orders keys from high to low: compare(3, 7) returns 7 - 3 = 4, which is positive, so 7 sorts
     * before 3.
     */
    private static int compareActIds(Long a, Long b) {
        return (int) (b- a);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns RESULT_OK closes the basket; the request code is not
        // checked.
        if(resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Safe to call from the subscription thread because the rebuild is posted to the UI thread.
     */
    final synchronized void notifyCartChanged() {
        runOnUiThread(this::rebuildList);
    }

    /**
     * Models are replaced first because updateTotals reads the adapter's model list.
     */
    private void rebuildList() {
        adapter.resetWithModels(buildItemModels());
        updateTotals();
    }

    private BasketDishModel createDishModel(final ApiItemDetail detail, final int topMargin) {
        BasketDishModel model = new BasketDishModel(detail);
        // The row's count is re-read from the cart manager by itemId, so it follows the cart even
        // if the detail object holds an older count.
        detail.basketCount = cartManager.getCountById(detail.itemId);
        model.marginTop = topMargin;
        model.onItemClick = new BasketActivityDishClick(this, model);
        return model;
    }

    void deleteAndRefresh(ApiItemDetail detail) {
        cartManager.deleteItem(detail);
        notifyCartChanged();
    }

    /**
     * Both selectors use the tag "selector", and the apply methods look the dialog up by that tag
     * to dismiss it.
     */
    void showActSelector(ApiItemDetail data) {
        DialogFragment fragment = MarketActSelector.create(data, actId -> applyMarketAct(data, actId), null);
        fragment.show(getSupportFragmentManager(), "selector");
    }

    /**
     * Stores the chosen item-level act and only redraws rows here; groups and totals are not
     * rebuilt in this method.
     */
    private void applyMarketAct(ApiItemDetail detail, long actId) {
        ((DialogFragment) getSupportFragmentManager().findFragmentByTag("selector")).dismiss();
        detail.selectActIndex = actId;
        cartManager.updateSelectAct(detail);
        adapter.notifyDataSetChanged();
    }

    void showReduceSelector(ApiItemDetail data) {
        DialogFragment fragment = MarketActSelector.createReduce(data, actId -> applyOrderAct(data, actId), null);
        fragment.show(getSupportFragmentManager(), "selector");
    }

    /**
     * Changing the order act can move the item to another group, so the whole list is rebuilt. The
     * scroll is posted afterwards: runOnUiThread runs at once on the UI thread and otherwise
     * queues in order, so the scroll always sees the rebuilt rows.
     */
    private void applyOrderAct(ApiItemDetail detail, long actId) {
        ((DialogFragment) getSupportFragmentManager().findFragmentByTag("selector")).dismiss();
        detail.selectOrderActId = actId;
        cartManager.updateSelectAct(detail, false);
        notifyCartChanged();
        final long id = detail.itemId;
        runOnUiThread(() -> scrollToItem(id));
    }

    /**
     * The index counts every row, title rows included, so it matches the adapter position.
     * Example: rows [title, dish A, dish B] with B's id give position 2. With no match, i ends
     * equal to the row count.
     */
    private void scrollToItem(long id) {
        int i = 0;
        for(ItemViewModel model : adapter.getModelList()) {
            if(model instanceof BasketDishModel) {
                if(id == ((BasketDishModel) model).data.itemId) {
                    break;
                }
            }
            i++;
        }
        list.smoothScrollToPosition(i);
    }

    /**
     * The emitted item is ignored; any cart change rebuilds every row.
     */
    private void onCartChanged(ApiItemDetail model) {
        notifyCartChanged();
    }

    /**
     * Only rows that are both selected and enabled count. Example: one such row priced 1200 with
     * basketCount 2 gives count 2 and price 2400. Select-all is true only when at least one row
     * counted and no enabled row is unselected; disabled rows never clear it.
     */
    private synchronized void updateTotals() {
        int totalCount = 0;
        int totalPrice = 0;
        boolean selectAll = true;
        int selectCount = 0;
        for(ItemViewModel m : adapter.getModelList()) {
            if(m instanceof BasketDishModel) {
                BasketDishModel model = (BasketDishModel) m;
                if(model.data.selected && model.data.isEnabled()) {
                    totalCount += model.data.basketCount;
                    totalPrice += model.data.getCurrentPrice() * model.data.basketCount;
                    selectCount++;
                }else {
                    if(model.data.isEnabled() && !model.data.selected) {
                        selectAll = false;
                    }
                }
            }
        }
        // A cart holding only disabled items has selectCount 0, so select-all shows as unchecked.
        if(selectCount <= 0 || !selectAll) {
            selectAll = false;
        }else {
            selectAll = true;
        }
        int finalTotalCount = totalCount;
        boolean finalSelectAll = selectAll;
        // Discount groups are rebuilt from the cart manager, not from the rows; only real act
        // groups (key other than -1) add a discount.
        groupItemsByAct();
        long reduce = 0;
        for(Map.Entry<Long, List<ApiItemDetail>> entry : actItemsMap.entrySet()) {
            if(entry.getKey() != -1l) {
                reduce += computeActDiscount(actItemsMap.get(entry.getKey()));
            }
        }
        final long finalReduce = reduce;
        // The price shown is the sum of selected rows minus the total of all group discounts.
        final long finalTotalPrice = totalPrice - reduce;
        runOnUiThread(() -> showTotals(finalReduce, finalTotalPrice, finalTotalCount, finalSelectAll));
    }

    /**
     * The discount line is hidden when it is 0, and checkout is enabled only when the count is
     * above 0.
     */
    private void showTotals(long totalReduce, long totalPrice, int totalCount, boolean selectAll) {
        boolean mark = true;
        if(totalReduce == 0) {
            reducePriceView.setVisibility(View.GONE);
        }else {
            reducePriceView.setVisibility(View.VISIBLE);
            reducePriceView.setText(getString(R.string.reduce_sum_money) + " " + CurrencyUtil.format(totalReduce, PrefConfig.getPriceCurrencyDetail(), true, false, false));
        }
        totalPriceView.setText(getString(R.string.sum_money) + " " + CurrencyUtil.format(totalPrice, PrefConfig.getPriceCurrencyDetail(), true, false, false));
        totalCountView.setText(getString(R.string.sum_count) + " (" + totalCount + ")");
        totalCountView.setEnabled(totalCount <= 0? false: mark);
        selectAllView.setSelected(selectAll);
    }

    /**
     * The act is read from the group's first item; groupItemsByAct only creates a list when it
     * adds an item, so the list is never empty. The discount is a flat amount given once per
     * group. Example: leastPrice 5000 and discountAmount 500 give 500 for selected items summing
     * to 5200 and 0 for 4800.
     */
    long computeActDiscount(List<ApiItemDetail> list) {
        MarketOrderAct orderAct = list.get(0).getMarketOrderAct();
        long totalPrice = 0;
        for (ApiItemDetail detail : list) {
            if (detail.isEnabled() && detail.selected) {
                totalPrice += detail.getCurrentPrice() * detail.basketCount;
            }
        }
        if(totalPrice >= orderAct.leastPrice) {
            return orderAct.discountAmount;
        }
        return 0l;
    }

    private void toggleSelectAll(View view) {
        // The new state is the inverse of the view's current state. It is applied to every dish
        // row, disabled ones included; the rebuild then recomputes select-all from the rows and
        // may overwrite it.
        final boolean checked = !selectAllView.isSelected();
        selectAllView.setSelected(checked);
        for (ItemViewModel model : adapter.getModelList()) {
            if (model instanceof BasketDishModel) {
                ((BasketDishModel) model).data.selected = checked;
            }
        }
        notifyCartChanged();
    }

    private void goToCheckout(View view) {
        ConfirmOrderActivity.start(this);
    }

    /**
     * Static entry points that forward to the private members with the same arguments and add no
     * logic.
     */
    public static void invokeToggleSelectAll(BasketActivity activity, View view) {
        activity.toggleSelectAll(view);
    }

    public static void invokeCheckout(BasketActivity activity, View view) {
        activity.goToCheckout(view);
    }

    public static void invokeHideProgress(BasketActivity activity, boolean success, String msg, Object data) {
        activity.hideProgress(success, msg, data);
    }

    public static void invokeCartChanged(BasketActivity activity, ApiItemDetail model) {
        activity.onCartChanged(model);
    }

    public static void invokeRebuildList(BasketActivity activity) {
        activity.rebuildList();
    }

    public static void invokeScrollToItem(BasketActivity activity, long id) {
        activity.scrollToItem(id);
    }

    public static void invokeShowTotals(BasketActivity activity, long totalReduce, long totalPrice, int totalCount, boolean selectAll) {
        activity.showTotals(totalReduce, totalPrice, totalCount, selectAll);
    }

    public static void invokeApplyMarketAct(BasketActivity activity, ApiItemDetail detail, long actId) {
        activity.applyMarketAct(detail, actId);
    }

    public static void invokeApplyOrderAct(BasketActivity activity, ApiItemDetail detail, long actId) {
        activity.applyOrderAct(detail, actId);
    }

    public static int compareActKeys(Long a, Long b) {
        return compareActIds(a, b);
    }

    public static void logRxErrorAgain(Throwable throwable) {
        logRxErrorQuiet(throwable);
    }
}
