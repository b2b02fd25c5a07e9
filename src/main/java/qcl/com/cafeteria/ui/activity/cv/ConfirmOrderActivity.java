/*
 * Runs the order confirmation screen for the selected cart items: it first lists them with locally
 * computed totals, then fetches the contact and the hall list in parallel and waits until both
 * have arrived. It then picks a hall and pickup period and asks the server for a filled order, and
 * rebuilds the whole list from that reply: contact, hall, time, dishes, discounts and money rows.
 * Picking another hall or period re-requests the filled order. Committing sends the server's item
 * list and total, then clears those items from the cart and opens payment.
 */
package qcl.com.cafeteria.ui.activity.cv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiContact;
import qcl.com.cafeteria.api.data.ApiFillOrder;
import qcl.com.cafeteria.api.data.ApiHallPeriods;
import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.api.data.Fee;
import qcl.com.cafeteria.api.data.FillOrderItem;
import qcl.com.cafeteria.api.data.MarketAct;
import qcl.com.cafeteria.api.data.MarketOrderAct;
import qcl.com.cafeteria.api.data.MarketOrderActivity;
import qcl.com.cafeteria.api.data.TakeGoodsTime;
import qcl.com.cafeteria.api.param.CVOrderParam;
import qcl.com.cafeteria.api.param.FillOrderParam;
import qcl.com.cafeteria.api.param.FillOrderParamItem;
import qcl.com.cafeteria.api.param.ItemCount;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.PreferenceConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.dao.ShoppingCartManager;
import qcl.com.cafeteria.task.cv.CommitCVOrderTask;
import qcl.com.cafeteria.task.cv.FillOrderTask;
import qcl.com.cafeteria.task.cv.GetContractTask;
import qcl.com.cafeteria.task.cv.GetHallLocTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.DivideLineModel;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineMultiTextModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineTextModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineTriTextModel;
import qcl.com.cafeteria.ui.ViewModel.cv.ContactModel;
import qcl.com.cafeteria.ui.ViewModel.cv.DiscountModel;
import qcl.com.cafeteria.ui.ViewModel.cv.MoneyModel;
import qcl.com.cafeteria.ui.activity.PayActivity;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.BasePeriodMap;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;
import qcl.com.cafeteria.ui.fragment.popup.PopListFragment;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

/**
 * Most state lives in fields that the async callbacks share: selectedHall and selectedTakeTime
 * drive every fill-order request, fillOrder holds the last server reply used by commit, and
 * timeRowModel is one reused instance so its adapter position can be found with indexOf.
 */
public class ConfirmOrderActivity extends BaseActivity {
    /**
     * Preference key for the hall the user last picked; it is written when a hall is chosen from
     * the popup and read back by pickDefaultHall.
     */
    private static String lastTakeHallKey = "last_take_hall";

    @InjectView(R.id.list)
    RecyclerView recyclerView;

    @InjectView(R.id.commitButton)
    View commitButton;

    @InjectView(R.id.total)
    TextView totalText;

    @Inject
    Lazy<PrefConfig> prefConfigLazy;

    @Inject
    Lazy<PreferenceConfig> preferenceConfigLazy;

    @Inject
    ShoppingCartManager cartManager;

    /**
     * Its model list is first the local cart preview and is later replaced wholesale by
     * resetWithModels after each fill-order reply.
     */
    SimpleItemAdapter adapter;
    /**
     * Reassigned every time a load starts, so dismiss always targets the most recently shown
     * dialog.
     */
    ProgressDialog progressDialog;
    /**
     * A single divider instance is added to the list many times; setting leftPadding once affects
     * every divider row.
     */
    DivideLineModel dividerModel;
    ApiContact  contact;
    List<ApiHallPeriods> hallList;
    ApiFillOrder fillOrder;

    PopListFragment hallPopFragment;
    PopListFragment timePopFragment;

    SingleLineMultiTextModel hallRowModel;
    SingleLineMultiTextModel timeRowModel;

    ApiHallPeriods selectedHall;
    TakeGoodsTime selectedTakeTime;
    ContactModel contactModel;

    /**
     * Filled once in onCreate by collectSelectedItems; setupCommitView, buildItemListModels and
     * buildFillOrderParam all iterate it.
     */
    List<ApiItemDetail> selectedItems = new ArrayList<>();
    int totalCount = 0;
    int totalMoney = 0;
    /**
     * Snapshot of the cart lines taken in setupCommitView; only its item ids are used, to remove
     * the ordered items from the cart after a successful commit.
     */
    List<ItemCount> itemCounts = new ArrayList<>();
    /**
     * Counts successful initial loads; reaching 2 (contact plus hall list) starts the fill-order
     * request.
     */
    int loadedCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // collectSelectedItems must run before buildItemListModels and setupCommitView, and
        // dividerModel must exist before the list is built, because both builders read them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collectSelectedItems();
        dividerModel = new DivideLineModel();
        dividerModel.leftPadding = 16;

        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);
        recyclerView.setClickable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SimpleItemAdapter(this, buildItemListModels());
        recyclerView.setAdapter(adapter);

        progressDialog = ProgressDialog.create(R.string.loading_data);
        progressDialog.show(getSupportFragmentManager(), "progress");

        // The progress dialog shown above is dismissed by onTaskResult, either on the first
        // failure or once both requests have succeeded.
        requestContractAndHall();

        setupCommitView();
    }

    private void setupCommitView() {
        // Totals here use cart prices and are only a preview; onFillOrderResult overwrites the
        // money text with the server total. Example: 2 of an item at 350 plus 1 at 500 gives
        // totalCount 3 and totalMoney 1200.
        for(ApiItemDetail item : selectedItems){
            ItemCount itemCount = new ItemCount();
            itemCount.itemCount = item.basketCount;
            itemCount.itemId = item.itemId;
            // The ItemCount id fields used by the commit request are rebuilt from the server reply
            // in buildItemCounts; this list only feeds collectItemIds.
            itemCount.marketActId = item.getSelectActIndex();
            itemCounts.add(itemCount);
            totalCount += item.basketCount;
            totalMoney += item.basketCount * item.actualPrice;
        }

        totalText.setText(String.format(getString(R.string.sum_count_and_money), totalCount,
                CurrencyUtil.format(totalMoney, PrefConfig.getPriceCurrencyDetail(), false, false, true)));
        commitButton.setOnClickListener(this::commitOrder);
    }

    /**
     * Only a hall and a contact are checked; the price and item list sent come from the last
     * fill-order reply, not from the cart.
     */
    private void commitOrder(View view) {
        if (selectedHall == null) {
            MyToast.toastText(this, getString(R.string.please_selcet_hall), false);
            return;
        }
        if (contact == null) {
            MyToast.toastText(this, getString(R.string.please_add_contact_info), false);
            return;
        }

        CVOrderParam param = new CVOrderParam();
        // The period comes from the selection made by getTakeTimeText or the time popup.
        param.periodPlanId = selectedTakeTime.periodPlanId;

        param.userId = prefConfigLazy.get().getUserId();
        param.totalPrice = getTotalPrice(fillOrder);

        param.hallId = selectedHall.hallId;
        param.itemList = buildItemCounts(fillOrder);
        param.contactId = contact.contactId;

        progressDialog = ProgressDialog.create(R.string.loading_data);
        progressDialog.show(getSupportFragmentManager(), "progress");
        CommitCVOrderTask task = new CommitCVOrderTask(this, param , this::onCommitOrderResult);
        task.start();
    }

    //callback of commit order
    private void onCommitOrderResult(boolean success, String msg, Object data) {
        // On success the ordered item ids are deleted from the local cart before payment starts,
        // so returning from payment does not show them again; on failure the cart is left intact
        // and the server message is shown.
        progressDialog.dismiss();
        if (success) {
            cartManager.deleteItems(collectItemIds());
            // The task result carries the order id, total and hall needed to open the payment
            // screen.
            CommitCVOrderTask.Result result = (CommitCVOrderTask.Result)data;
            PayActivity.startR(this, result.orderId, result.totalPrice, result.hallId);
        } else {
            MyToast.toast(this,false, getString(R.string.commit_fail), msg);
        }
    }

    /**
     * Both tasks start together and report through onTaskResult; their completion order does not
     * matter because each writes its own field and only the counter decides when to continue.
     */
    private void requestContractAndHall() {
        GetContractTask task = new GetContractTask(this, this::onContactResult);
        GetHallLocTask hallLocTask = new GetHallLocTask(this, this::onHallResult);
        task.start();
        hallLocTask.start();
    }

    private void onContactResult(boolean success, String msg, Object data) {
        onTaskResult(success, msg, data, "contact");
    }

    private void onHallResult(boolean success, String msg, Object data) {
        onTaskResult(success, msg, data, "hall");
    }

    /**
     * Any failure ends the screen at once, so a later success from the other task may still
     * increment loadedCount on a finishing activity. Example: contact succeeds (count 1), hall
     * succeeds (count 2), and only then onDataReady runs.
     */
    private void onTaskResult(boolean success, String msg, Object data, String taskName) {
        if (!success) {
            progressDialog.dismiss();
            MyToast.toast(this, false, getString(R.string.loading_data_failed), msg);
            finish();
            return;
        }

        loadedCount++;

        switch (taskName) {
            case "contact" :
                contact = (ApiContact)data;
                // The contact is stored under cv_contact so onActivityResult can reload an edited
                // contact from preferences.
                preferenceConfigLazy.get().saveConfig("cv_contact", contact, false);
                break;
            case "hall" :
                hallList = (List<ApiHallPeriods>)data;
                break;
            default :
                break;
        }

        if (loadedCount == 2) {
            progressDialog.dismiss();
            onDataReady();
        }
    }

    /**
     * pickDefaultHall runs first because getTakeTimeText reads selectedHall; both must leave a
     * hall and a period selected or the screen closes, since the request needs both ids.
     */
    private void loadFillOrder() {
        progressDialog = ProgressDialog.create(R.string.loading_data);
        progressDialog.show(getSupportFragmentManager(), "progress");
        pickDefaultHall();
        getTakeTimeText();
        if (selectedHall != null && selectedTakeTime != null) {
            FillOrderTask task = new FillOrderTask(this, buildFillOrderParam(), this::onFillOrderResult);
            task.start();
        } else {
            MyToast.toast(this, false, getString(R.string.loading_data_failed), "");
            Logger.w("CVConfirmOrder", "should have some hall, but null, finish activity");
            finish();
        }
    }

    /**
     * The reply may hold fewer items than were sent; when the counts differ a toast warns that
     * some dishes are no longer valid, and commit is allowed only if at least one item remains.
     */
    private void onFillOrderResult(boolean success, String msg, Object result) {
        progressDialog.dismiss();
        if (!success) {
            MyToast.toast(this, false, getString(R.string.loading_data_failed), "");
            Logger.w("CVConfirmOrder", "on fill order receive fail:" + msg);
            finish();
        } else {
            ApiFillOrder data = (ApiFillOrder)result;
            fillOrder = data;
            if (selectedItems.size() != data.itemList.size()) {
                MyToast.toastText(this, getString(R.string.some_dish_invalid), false);
            }

            // The count shown is still the local totalCount, while the money now comes from the
            // server total.
            commitButton.setEnabled(data.itemList.size() > 0);
            //refresh money
            totalText.setText(String.format(getString(R.string.sum_count_and_money), totalCount,
                    CurrencyUtil.format(getTotalPrice(data), PrefConfig.getPriceCurrencyDetail(), false, false, true)));

            List<ItemViewModel> models = new ArrayList<>();

            //contact model
            contactModel = new ContactModel(this.contact, prefConfigLazy.get().getUserInfo().companyName);
            contactModel.onItemClick = new ItemViewModel.OnItemClick(contactModel) {
                @Override
                public void onClick(View view) {
                    ModifyContactActivity.start(ConfirmOrderActivity.this);
                }
            };
            models.add(contactModel);

            //hall model
            hallRowModel = new SingleLineMultiTextModel();
            hallRowModel.marginTop = 5;
            hallRowModel.textRes = getString(R.string.take_dish_place);
            hallRowModel.iconVisible = View.GONE;
            hallRowModel.rightIndicatorVisible = View.VISIBLE;
            // Calling pickDefaultHall again re-resolves selectedHall from the saved preference and
            // returns its name for display.
            hallRowModel.textRightRes = pickDefaultHall();
            hallRowModel.onTextClick = new ItemViewModel.OnItemClick(hallRowModel) {
                @Override
                public void onClick(View view) {
                    List<ItemViewModel> popModels = new ArrayList<>();
                    // One popup row per hall in the fetched list, each carrying its ApiHallPeriods
                    // in data for the click handler.
                    for (ApiHallPeriods hall : hallList) {
                        final SingleLineTextModel sm = new SingleLineTextModel();
                        sm.itemType = ItemType.SINGLE_LINE_TEXT_HIGHLIGHT.value();
                        sm.textRes = hall.hallName;
                        sm.data = hall;
                        sm.marginBottom = 1;
                        sm.onTextClick = new ItemViewModel.OnItemClick(sm) {
                            @Override
                            public void onClick(View view) {
                                hallPopFragment.dismiss();
                                hallRowModel.textRightRes =  ((ApiHallPeriods)sm.data).hallName;
                                int index = adapter.getModelList().indexOf(hallRowModel);
                                adapter.notifyItemChanged(index);

                                selectedHall = (ApiHallPeriods)sm.data;
                                // The pick is saved before loadFillOrder, whose pickDefaultHall
                                // reads this preference; saving afterwards would let it fall back
                                // to another hall. A picked hall with no periods is still replaced
                                // by the first hall that has some.
                                preferenceConfigLazy.get().saveConfig(lastTakeHallKey, selectedHall, false);

                                // After a reload without a hall the time row is absent, so it is
                                // inserted right below the hall row; otherwise the reused instance
                                // is refreshed in place.
                                if (!adapter.getModelList().contains(timeRowModel)) {
                                    adapter.getModelList().add(index + 1, buildTakeTimeModel());
                                    adapter.notifyItemInserted(index + 1);
                                } else {
                                    buildTakeTimeModel();
                                    adapter.notifyItemChanged(adapter.getModelList().indexOf(timeRowModel));
                                }

                                // Reloading rebuilds the whole model list, so the row edits above
                                // only cover the moment until the new reply arrives.
                                loadFillOrder();

                            }
                        };
                        popModels.add(sm);
                    }

                    hallPopFragment = PopListFragment.createPopListFragment(popModels, getString(R.string.please_select_hall));
                    hallPopFragment.show(getSupportFragmentManager(), "hall_pop");

                }
            };
            models.add(hallRowModel);

            //take_time_model
            if (selectedHall != null) {
                buildTakeTimeModel();
                models.add(timeRowModel);
            }

            models.addAll(buildItemModels(data));
            models.addAll(buildDiscountModels(data));
            models.addAll(buildMoneyModels(data));
            adapter.resetWithModels(models);
            showOrderTips(data);
        }
    }

    /**
     * Each item whose activity is invalid contributes its name followed by its message, and each
     * invalid order-level activity contributes its message, one per line. No dialog appears when
     * nothing was collected.
     */
    private void showOrderTips(ApiFillOrder data) {
        StringBuilder tipStr = new StringBuilder();
        for (FillOrderItem item : data.itemList) {
            if (!item.isActivityValid()) {
                tipStr.append(item.itemName);
                tipStr.append(item.activityMsg);
                tipStr.append("\n");
            }
        }
        for (MarketOrderActivity act : data.marketOrderActivityList) {
            if (!act.isValid()){
                tipStr.append(act.marketOrderActivityMsg);
                tipStr.append("\n");
            }
        }

        final String tip = tipStr.toString();
        if (!StringUtil.isEmpty(tip)) {
            // continuing the purchase needs no action; going back to the basket closes this screen
            ModelDialog.create(tip, () -> { },
                    getString(R.string.continue_buy), getString(R.string.back_to_basket),
                    this::finish)
                    .show(getSupportFragmentManager(), "tip");
        }
    }

    /**
     * Rows built from the server reply: a header, a divider, then one row per returned item with
     * its count and line total.
     */
    private List<ItemViewModel> buildItemModels(ApiFillOrder data) {
        List<ItemViewModel> models = new ArrayList<>();
        SingleLineTextModel textModel = new SingleLineTextModel();
        textModel.itemType = ItemType.SINGLE_LINE_TEXT_HIGHLIGHT.value();
        textModel.textRes = getString(R.string.dish_list);
        textModel.marginTop = 5;
        models.add(textModel);

        models.add(dividerModel);

        for (FillOrderItem item : data.itemList) {
            models.add(buildFillItemModel(item));
        }

        // A divider is added whenever fees exist, even if none of them has a positive amount to
        // show.
        if (data.extraFees.size() > 0) {
            models.add(dividerModel);
            for (Fee fee : data.extraFees) {
                // A fee with neither a positive amount nor a positive discount gets no row.
                if (fee.feeAmount > 0 || fee.discountAmount > 0) {
                    models.add(buildFeeModel(fee));
                }

            }
        }
        return models;
    }

    /**
     * The right column always shows feeAmount; a fee's discount appears only among the discount
     * rows.
     */
    private SingleLineTriTextModel buildFeeModel(Fee item) {
        SingleLineTriTextModel model = new SingleLineTriTextModel();
        model.textRes = item.feeName;
        model.textMiddleRes = "";
        model.iconVisible = View.GONE;
        model.textRightRes = CurrencyUtil.format(item.feeAmount, PrefConfig.getPriceCurrencyDetail(), true, false, false);
        return model;
    }

    private SingleLineTriTextModel buildFillItemModel(FillOrderItem item) {
        SingleLineTriTextModel model = new SingleLineTriTextModel();
        model.textRes = item.itemName;
        model.textMiddleRes = "X" + item.count;
        model.iconVisible = View.GONE;
        // The line total uses salePrice, the price before discounts, e.g. 350 x 3 shows 1050; the
        // reductions are listed separately by buildDiscountModels.
        model.textRightRes = CurrencyUtil.format(item.salePrice * item.count,
                PrefConfig.getPriceCurrencyDetail(), true, false, false);
        return model;
    }

    /**
     * Returns an empty list when the reply reports no discount, so no header or dividers appear.
     * Otherwise each DiscountModel wraps exactly one source: a repriced item, a valid order
     * activity with a positive discount, or a fee with a positive discount.
     */
    private List<ItemViewModel> buildDiscountModels(ApiFillOrder data) {
        List<ItemViewModel> models = new ArrayList<>();
        if (!data.hasDiscount()) {
            return models;
        }

        models.add(dividerModel);
        SingleLineTextModel textModel = new SingleLineTextModel();
        textModel.itemType = ItemType.SINGLE_LINE_TEXT_HIGHLIGHT.value();
        textModel.textRes = getString(R.string.discount_list);
        models.add(textModel);
        models.add(dividerModel);

        for (FillOrderItem item : data.itemList) {
            if (item.salePrice != item.realPrice) {
                DiscountModel model = new DiscountModel(item, null, null);
                models.add(model);
            }
        }
        for (MarketOrderActivity activity : data.marketOrderActivityList) {
            if (activity.discountAmount > 0 && activity.isValid()) {
                DiscountModel model = new DiscountModel(null, null, activity);
                models.add(model);
            }
        }
        for (Fee fee : data.extraFees) {
            if (fee.discountAmount > 0) {
                DiscountModel model = new DiscountModel(null, fee, null);
                models.add(model);
            }

        }

        return models;
    }


    /**
     * Sums the same three sources as the discount rows. Example: an item at salePrice 500 and
     * realPrice 400 with count 2 adds 200, a fee discount of 50 adds 50, and a valid activity
     * discount of 100 adds 100, giving 350.
     */
    private long computeDiscount(ApiFillOrder data) {
        long amount = 0;
        for (FillOrderItem item : data.itemList) {
            amount += (item.salePrice - item.realPrice) * item.count;
        }

        for (Fee fee : data.extraFees) {
            // Every extra-fee discount counts here, while the discount rows list only fees whose
            // discount is above zero.
            amount += fee.discountAmount;
        }

        for (MarketOrderActivity activity : data.marketOrderActivityList) {
            if (activity.discountAmount > 0 && activity.isValid()) {
                amount += activity.discountAmount;
            }
        }
        return amount;

    }

    /**
     * The server's total is used as the payable amount everywhere after the fill-order reply.
     */
    private long getTotalPrice(ApiFillOrder data) {
        return data.totalPrice;
    }

    /**
     * Built from the server's item list, so items the server dropped are not committed, and each
     * entry carries the activity ids the server resolved.
     */
    private List<ItemCount> buildItemCounts(ApiFillOrder data) {
        List<ItemCount> itemCounts = new ArrayList<>();
        for (FillOrderItem item : data.itemList) {
            ItemCount count = new ItemCount();
            count.itemId = item.itemId;
            count.marketActId = item.marketActId;
            count.itemCount = item.count;
            count.marketOrderActDetailId = item.marketOrderActDetailId;
            itemCounts.add(count);
        }
        return itemCounts;
    }


    /**
     * The first row shows the pre-discount amount, rebuilt as the server total plus the computed
     * discount. Example: totalPrice 900 and discount 100 give rows of 1000, 100 and 900; with a
     * discount of 0 the middle row is omitted.
     */
    private List<ItemViewModel> buildMoneyModels(ApiFillOrder data) {
        List<ItemViewModel> models = new ArrayList<>();
        models.add(dividerModel);
        long discount = computeDiscount(data);
        MoneyModel moneyModel = new MoneyModel(getString(R.string.cv_total_amount), data.totalPrice  + discount, false);
        models.add(moneyModel);
        if (discount != 0) {
            MoneyModel moneyModel1 = new MoneyModel(getString(R.string.cv_discount_model), discount, true);
            models.add(moneyModel1);
        }
        moneyModel = new MoneyModel(getString(R.string.cv_real_amount), data.totalPrice , false);
        moneyModel.marginBottom = 10;
        models.add(moneyModel);
        return models;
    }

    /**
     * Groups every cart item, not only the selected ones, whose order activity has promotionKind
     * 500030 by marketActId, then keeps the ids of groups whose threshold is met according to
     * computeActDiscount.
     */
    private List<Long> findPromotionActIds() {
        Map<Long, List<ApiItemDetail>> itemMap = new HashMap<>();

        for(ApiItemDetail detail : cartManager.getItems()){
            MarketOrderAct act = detail.getMarketOrderAct();
            if (act==null|| act.promotionKind != 500030) {
                continue;
            }
            List<ApiItemDetail> items = itemMap.get(act.marketActId);
            if (items == null) {
                items = new ArrayList<>();
                itemMap.put(act.marketActId, items);
            }
            items.add(detail);
        }

        // The entry count is only an initial capacity; acts below their threshold are skipped.
        List<Long> result = new ArrayList<>(itemMap.entrySet().size());

        for (Map.Entry<Long, List<ApiItemDetail>> entry : itemMap.entrySet()) {
            if (computeActDiscount(entry.getValue()) > 0) {
                result.add(entry.getKey());
            }
        }

        return result;
    }

    /**
     * Uses the activity of the first item as the rule for the whole group, so the list must be
     * non-empty and share one activity. Example: leastPrice 2000 with selected, enabled items 800
     * x 3 gives 2400, so discountAmount is returned; 800 x 2 gives 1600 and returns 0.
     */
    long computeActDiscount(List<ApiItemDetail> items){
        MarketOrderAct act = items.get(0).getMarketOrderAct();
        long count = 0;
        for(ApiItemDetail item : items){
            if(item.isEnabled()&&item.selected)
                count+= item.getCurrentPrice()*item.basketCount;

        }
        if(count>=act.leastPrice)
            return act.discountAmount;
        else
            return 0;

    }

    /**
     * Needs selectedHall and selectedTakeTime to be set; loadFillOrder checks both before calling.
     */
    private FillOrderParam buildFillOrderParam() {
        FillOrderParam param = new FillOrderParam();
        param.companyId = prefConfigLazy.get().getCompanyId();
        param.userId = prefConfigLazy.get().getUserId();
        param.hallId = selectedHall.hallId;
        param.periodPlanId = selectedTakeTime.periodPlanId;
        List<Long> orderAct = findPromotionActIds();

        for (ApiItemDetail detail : selectedItems) {
            FillOrderParamItem item = new FillOrderParamItem();
            item.count = detail.basketCount;
            item.itemId = detail.itemId;
            // The selected order activity id is sent only when it is among the qualifying ids
            // found above; otherwise 0 is sent.
            item.marketOrderActDetailId = orderAct.contains(Long.valueOf(detail.selectOrderActId)) ? detail.selectOrderActId : 0L;

            MarketAct act = detail.getCurrentMarketAct();
            // The item-level activity id is attached only when the item reports its current
            // activity as valid; otherwise the field keeps its default.
            if(detail.isActValid(act))
                item.marketActDetailId = act.marketActId;
            param.itemList.add(item);
        }

        return param;
    }

    /**
     * Prefers the saved hall when it is still in the fetched list and has periods, otherwise the
     * first hall with at least one period. Returns that hall's name, or an empty string with
     * selectedHall null when none qualifies or the list is missing.
     */
    private String pickDefaultHall() {
        String hallName = "";

        ApiHallPeriods lastTakeHall = preferenceConfigLazy.get().getConfig(lastTakeHallKey, ApiHallPeriods.class, false);
        ApiHallPeriods find = null;
        if (lastTakeHall != null && hallList != null) {
            for (ApiHallPeriods hall : hallList) {
                // Halls are matched by hallId, since the saved object is a separate copy read from
                // preferences.
                if (hall.hallId == lastTakeHall.hallId) {
                    find = hall;
                    break;
                }
            }
        }
        if (find != null && find.periodList.size() > 0) {
            selectedHall = find;
            hallName = find.hallName;

        } else if (hallList != null && hallList.size() > 0) {
            // no hall with periods leaves the selection empty
            selectedHall = null;
            for (ApiHallPeriods hall : hallList) {
                if (hall.periodList.size() > 0) {
                    hallName = hall.hallName;
                    selectedHall = hall;
                    break;
                }
            }
        } else {
            selectedHall = null;
        }

        return hallName;
    }

    /**
     * Ids come from the cart snapshot in itemCounts, so they match what the user selected even if
     * the server dropped some items.
     */
    private List<Long> collectItemIds() {
        List<Long> ids = new ArrayList<>();
        for (ItemCount c : itemCounts) {
            ids.add(Long.valueOf(c.itemId));
        }

        return ids;
    }

    /**
     * Keeps the current period when the selected hall still lists it, otherwise switches to the
     * hall's first period, so switching halls normally resets the time. An empty period list shows
     * a toast and returns an empty string without changing selectedTakeTime.
     */
    private String getTakeTimeText() {
        String text = "";
        if (selectedHall == null) {
            return text;
        }

        if (selectedTakeTime != null && selectedHall.periodList.contains(selectedTakeTime)) {
            text = formatPeriod(selectedTakeTime);

        } else if (selectedHall.periodList.size() > 0) {
            selectedTakeTime = selectedHall.periodList.get(0);
            text = formatPeriod(selectedHall.periodList.get(0));

        } else {
            MyToast.toast(this, false, getString(R.string.loading_data_failed), getString(R.string.retrive_take_time_failed));
        }

        return text;
    }

    /**
     * Day difference between the server clock and the given day; a ParseException yields 0, which
     * getDayDescription shows as today.
     */
    public int getDayOffset(int day) {
        FormatUtil.BirthdayDate date = new FormatUtil.BirthdayDate(day);
        long serverTime = prefConfigLazy.get().getServerTime();
        int offset = 0;
        try {
            offset = FormatUtil.daysBetween(new Date(serverTime), new Date(date.getTimeInMillions()));
        } catch (ParseException e) {
            return 0;
        }
        return offset;
    }



    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which is why DAY_OF_WEEK keeps
     * index 0 unused.
     */
    public static String getWeek(int day) {
        Calendar calendar = Calendar.getInstance();
        FormatUtil.BirthdayDate date = new FormatUtil.BirthdayDate(day);
        calendar.setTimeInMillis(date.getTimeInMillions());
        return ResourceUtil.getString(DAY_OF_WEEK[calendar.get(Calendar.DAY_OF_WEEK)]);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            contact = preferenceConfigLazy.get().getConfig("cv_contact", ApiContact.class, false);
            contactModel.contact = contact;
            adapter.notifyItemChanged(0);

        } else if (requestCode == 101) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Builds a label such as a formatted date, a day word in parentheses, then begin and end times
     * joined by a dash; periodDate is narrowed to int before use.
     */
    private String formatPeriod(TakeGoodsTime takeGoodsTime) {
        int day = (int)takeGoodsTime.periodDate;
        FormatUtil.BirthdayDate date = new FormatUtil.BirthdayDate(day);

        return BasePeriodMap.getFormatDate(date.getTimeInMillions()) +
                "(" + getDayDescription(getDayOffset(day), (int)takeGoodsTime.periodDate) + ") " +
                FormatUtil.formatTime((int) takeGoodsTime.beginTime) + "-" + FormatUtil.formatTime((int) takeGoodsTime.endTime);
    }

    /**
     * Offset 0 gives today, 1 gives tomorrow, and any other value, including negative ones, falls
     * back to the weekday name.
     */
    public static String getDayDescription(int dayOffset, int date) {
        String day;
        if (dayOffset == 0) {
            day = ResourceUtil.getString(R.string.today);
        } else if (dayOffset == 1) {
            day = ResourceUtil.getString(R.string.tomorrow);
        } else {
            day = getWeek(date);
        }
        return day;
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK; slot 0 holds no string resource because that field is never
     * 0.
     */
    public static int[] DAY_OF_WEEK = {0, R.string.sunday_s, R.string.monday_s, R.string.tuesday_s,
            R.string.wednesday_s, R.string.thursday_s, R.string.friday_s, R.string.saturday_s};



    /**
     * Reuses one model so the adapter can locate the time row with indexOf. Building it also calls
     * getTakeTimeText, which may change selectedTakeTime as a side effect.
     */
    private SingleLineMultiTextModel buildTakeTimeModel() {
        if (timeRowModel == null) {
            timeRowModel = new SingleLineMultiTextModel();
        }
        timeRowModel.textRes = getString(R.string.take_dish_time);
        timeRowModel.textRightRes = getTakeTimeText();
        timeRowModel.marginTop = 5;
        timeRowModel.rightIndicatorVisible = View.VISIBLE;
        timeRowModel.iconVisible = View.GONE;
        timeRowModel.onTextClick = new ItemViewModel.OnItemClick(timeRowModel) {
            @Override
            public void onClick(View view) {
                List<ItemViewModel> popModels = new ArrayList<>();
                // The popup lists periods of the hall selected at click time, not at build time.
                for (TakeGoodsTime time : selectedHall.periodList) {
                    final SingleLineTextModel sm = new SingleLineTextModel();
                    sm.itemType = ItemType.SINGLE_LINE_TEXT_HIGHLIGHT.value();
                    sm.textRes = formatPeriod(time);
                    sm.data = time;
                    sm.marginBottom = 1;
                    sm.onTextClick = new ItemViewModel.OnItemClick(sm) {
                        @Override
                        public void onClick(View view) {
                            timePopFragment.dismiss();
                            timeRowModel.textRightRes = formatPeriod((TakeGoodsTime) sm.data);
                            selectedTakeTime = (TakeGoodsTime) sm.data;
                            adapter.notifyItemChanged(adapter.getModelList().indexOf(timeRowModel));

                            // Changing the period requires a new fill-order reply, since prices
                            // and activities are computed per period.
                            loadFillOrder();

                        }
                    };
                    popModels.add(sm);
                }

                timePopFragment = PopListFragment.createPopListFragment(popModels, getString(R.string.please_select_take_time));
                timePopFragment.show(getSupportFragmentManager(), "time_pop");
            }
        };
        return timeRowModel;
    }


    /**
     * Runs only after both the contact and the hall list have loaded successfully.
     */
    private void onDataReady() {
        loadFillOrder();
    }

    private void collectSelectedItems() {
        for (ApiItemDetail data : cartManager.getItems()) {
            // An item is kept only if it is selected, enabled and has a positive basket count; a
            // cart with none leaves the list empty, and the server reply then disables commit.
            if (data.selected && data.isEnabled() && data.basketCount> 0) {
                selectedItems.add(data);
            }
        }
    }

    /**
     * Placeholder list shown while data loads, with a divider before every cart item; it is
     * discarded by resetWithModels after the first fill-order reply.
     */
    private List<ItemViewModel> buildItemListModels() {
        List<ItemViewModel> models = new ArrayList<>();

        SingleLineTextModel textModel = new SingleLineTextModel();
        textModel.itemType = ItemType.SINGLE_LINE_TEXT_HIGHLIGHT.value();
        textModel.textRes = getString(R.string.dish_list);
        textModel.marginTop = 5;
        models.add(textModel);

        for (ApiItemDetail item : selectedItems) {
            models.add(dividerModel);
            models.add(buildCartItemModel(item));
        }

        return models;
    }


    private SingleLineTriTextModel buildCartItemModel(ApiItemDetail item) {
        SingleLineTriTextModel model = new SingleLineTriTextModel();
        model.textRes = item.itemName;
        model.textMiddleRes = "X" + item.basketCount;
        model.iconVisible = View.GONE;
        // Uses the cart's actualPrice, so this preview can differ from the salePrice-based rows
        // built after the server reply.
        model.textRightRes = CurrencyUtil.format(item.actualPrice*item.basketCount,
                PrefConfig.getPriceCurrencyDetail(), true, false, false);
        return model;
    }

    public static void start(BaseActivity context) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        // Request code 1 is the code under which the caller receives RESULT_OK when this screen
        // finishes after request code 101.
        context.startActivityForResult(intent, 1);
    }

    /**
     * The static forwarders below let code holding an instance call its private commit and
     * callback methods with the same arguments.
     */
    public static void forwardCommitOrder(ConfirmOrderActivity activity, View view) {
        activity.commitOrder(view);
    }

    public static void forwardCommitResult(ConfirmOrderActivity activity, boolean success, String msg, Object data) {
        activity.onCommitOrderResult(success, msg, data);
    }

    public static void forwardContactResult(ConfirmOrderActivity activity, boolean success, String msg, Object data) {
        activity.onContactResult(success, msg, data);
    }

    public static void forwardHallResult(ConfirmOrderActivity activity, boolean success, String msg, Object data) {
        activity.onHallResult(success, msg, data);
    }

    public static void forwardFillOrderResult(ConfirmOrderActivity activity, boolean success, String msg, Object result) {
        activity.onFillOrderResult(success, msg, result);
    }

    /**
     * "Continue buying" in the order tips dialog; like the lambda in showOrderTips it does nothing.
     */
    public static void onContinueBuyConfirmed() {
    }
}
