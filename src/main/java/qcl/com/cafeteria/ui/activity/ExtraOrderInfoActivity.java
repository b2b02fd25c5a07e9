/*
 * Collects the extra details of a cafeteria order before it is sent. The launching screen passes
 * either a new order or a change to an existing order as JSON, and the activity parses it. It then
 * builds a list of row view models, whose set depends on the meal period and the chosen eat-in or
 * take-out mode, and shows them in a RecyclerView with the total price. Each mode switch or return
 * from another activity rebuilds the whole row list through buildItemModels, which reassigns the
 * row fields that validation and remark building read later. The commit button checks the time and
 * address rows, fills the order and starts a commit or modify task, and the shared result handler
 * sets the activity result and finishes.
 */
package qcl.com.cafeteria.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiCategoryMenu;
import qcl.com.cafeteria.api.data.ApiDish;
import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.api.data.PayType;
import qcl.com.cafeteria.api.param.DishCount;
import qcl.com.cafeteria.api.param.ModifyOrder;
import qcl.com.cafeteria.api.param.OrderInfo;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.dao.DeliverTimeManager;
import qcl.com.cafeteria.dao.DeliveryAddressManager;
import qcl.com.cafeteria.dao.HallsPayInfoManager;
import qcl.com.cafeteria.dao.MenuManager;
import qcl.com.cafeteria.task.CommitOrderTask;
import qcl.com.cafeteria.task.ModifyOrderTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.ExtraOrderInfoModel;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.MultiLineWithIconItemModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineMultiTextModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineTextModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineTriTextModel;
import qcl.com.cafeteria.ui.ViewModel.SingleSelectModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.PeriodsMap;
import qcl.com.cafeteria.ui.fragment.popup.PopListFragment;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

import rx.subjects.PublishSubject;

import unnamed.ExtraOrderInfoClickListener;
import unnamed.ExtraOrderInfoUpdateListener;
import unnamed.ExtraOrderInfoReloadListener;

public class ExtraOrderInfoActivity extends BaseActivity {

    @InjectView(R.id.list)
    RecyclerView recyclerView;
    @InjectView(R.id.commitButton)
    View commitButton;
    @InjectView(R.id.totalPrice)
    TextView totalPriceView;

    @Inject
    Lazy<PrefConfig> prefConfigLazy;

    @Inject
    Lazy<MenuManager> menuManagerLazy;

    @Inject
    PeriodsMap periodsMap;

    @Inject
    HallsPayInfoManager hallsPayInfoManager;

    @Inject
    DeliveryAddressManager deliveryAddressManager;

    /**
     * Holds the current row list; the mode switches and onActivityResult replace its rows with a
     * fresh build, and row edits refresh it in place.
     */
    SimpleItemAdapter adapter;
    SingleSelectModel eatInModel;
    SingleSelectModel takeOutModel;
    SingleLineMultiTextModel addressModel;
    /**
     * Each subject is recreated with its row, so it belongs to the row list built most recently
     * and stays null while that row has never been built.
     */
    PublishSubject<String> addressSubject;
    SingleLineMultiTextModel phoneModel;
    SingleLineMultiTextModel mealTimeModel;
    PublishSubject<String> mealTimeSubject;
    @Inject
    DeliverTimeManager deliverTimeManager;
    SingleLineMultiTextModel deliverTimeModel;
    PopListFragment popListFragment;
    SingleLineMultiTextModel contactModel;
    PublishSubject<String> contactSubject;
    ExtraOrderInfoModel remarkModel;
    SingleLineMultiTextModel peopleCountModel;
    PublishSubject<String> peopleCountSubject;
    private ProgressDialog progressDialog;

    private OrderInfo orderInfo;
    private ModifyOrder modifyOrder;

    private int peopleCount;
    private String dishSummary = "";
    private ApiPeriod period;
    /**
     * Starts equal to eatInModeId, so eat-in is preselected. addTakeOutModels forces take-out, and
     * the two mode rows change it on click. Validation, buildRemark and addBothModels all compare
     * it against takeOutModeId.
     */
    private long selectedModeId = 11L;
    private long eatInModeId = 11;
    private long takeOutModeId = 12;
    private boolean isModifyMode;//非修改餐时是下单，修改餐时是更改
    /**
     * Only meaningful in modify mode; it stays -1 when the "orderId" extra is absent.
     */
    private long orderId;
    /**
     * Created on first use by createDivideLineModel and then shared by every divider row in every
     * list.
     */
    private ItemViewModel divideLineModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eltra_order_info);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        commitButton.setEnabled(true);
        //从Activity 跳转传来的参数
        String commitString = getStringExtra("commitOrder");
        Gson gson = new Gson();
        if (!StringUtil.isEmpty(commitString)) {
            orderInfo = gson.fromJson(commitString, OrderInfo.class);
            // Counts dish entries, not portions: dishes [A×2, B×1] give a people count of 2.
            peopleCount = orderInfo.dishes.size();
            isModifyMode = false;
            // The summary is built from the menu of the order's period, for example "Rice+Soup"
            // for two dishes.
            dishSummary = joinDishNames(orderInfo.dishes, menuManagerLazy.get().getMenu(orderInfo.periodId));
            period = periodsMap.getPeriodById(orderInfo.periodId);
        }else {
            String modifyString = getStringExtra("modifyOrder");
            modifyOrder = gson.fromJson(modifyString, ModifyOrder.class);
            peopleCount = modifyOrder.dishes.size();
            dishSummary = joinDishNames(modifyOrder.dishes, menuManagerLazy.get().getMenu(modifyOrder.periodId));
            isModifyMode = true;
            // The order id is needed later by ModifyOrderTask; a missing extra leaves -1.
            orderId = getIntent().getLongExtra("orderId", -1);
            period = periodsMap.getPeriodById(modifyOrder.periodId);
        }
        // buildItemModels reads period, orderInfo/modifyOrder and dishSummary, so the adapter
        // must be built after the branch above has set them.
        adapter = new SimpleItemAdapter(this, buildItemModels());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);
        recyclerView.setClickable(false);
        recyclerView.setAdapter(adapter);
        // These subjects are only non-null when the row builders just run by buildItemModels
        // created the contact or people-count rows.
        if(contactSubject != null){
            contactSubject.onNext(prefConfigLazy.get().getUserInfo().phoneNumber);
        }
        if(peopleCountSubject != null){
            peopleCountSubject.onNext(peopleCount+"");
        }
        commitButton.setOnClickListener(ExtraOrderInfoClickListener.create(this));
        // Shows the total carried in the parsed order; this screen never recomputes it from dish
        // prices.
        double totalPrice = isModifyMode ? modifyOrder.totalPrice : orderInfo.totalPrice;
        totalPriceView.setText(CurrencyUtil.format(totalPrice, PrefConfig.getPriceCurrencyDetail(), true, true, false));
    }

    /**
     * Concatenates the dish names in list order with "+" between entries but not after the last
     * one, found through indexOf. A dish missing from the menu contributes a single space, so [A,
     * unknown, B] gives "A+ +B".
     */
    private String joinDishNames(List<DishCount> dishCounts, List<ApiCategoryMenu> categoryMenus) {
        String dishes = "";
        for (DishCount dishCount : dishCounts) {
            dishes = dishes + findDishName(dishCount.dishId, categoryMenus);
            if (dishCounts.indexOf(dishCount) != dishCounts.size() - 1) {
                dishes = dishes + "+";
            }
        }
        return dishes;
    }

    /**
     * Searches each category's items in order and returns the name of the first item whose id
     * matches. It returns a single space when nothing matches, so callers never get null.
     */
    private String findDishName(long dishId, List<ApiCategoryMenu> categoryMenus) {
        for (ApiCategoryMenu categoryMenu : categoryMenus) {
            for (ApiDish dish : categoryMenu.items) {
                if (dish.itemId == dishId) {
                    return dish.itemName;
                }
            }
        }
        return " ";
    }

    /**
     * The address row may have been changed in AddressSelectActivity, so its text is re-resolved
     * on every resume, but only when the current row list contains an address row.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (addressModel != null) {
            addressModel.textRightRes = resolveAddressText();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The meal-time check runs only when a meal-time row exists and take-out is not selected; an
     * empty value and the please_input placeholder both count as missing. The address check runs
     * only for a take-out period in take-out mode. The progress dialog is shown before the task
     * starts because handleResult dismisses it.
     */
    private void validateAndCommitOrder(View view) {
        if (mealTimeModel != null && selectedModeId != takeOutModeId && (StringUtil.isEmpty(mealTimeModel.textRightRes)
                || getString(R.string.please_input).equals(mealTimeModel.textRightRes))) {
            MyToast.toastText(this, getString(R.string.please_input_time), false);
        } else if (period.supportTakeOut() && selectedModeId == takeOutModeId && (StringUtil.isEmpty(addressModel.textRightRes) || addressModel.textRightRes.equals(getString(R.string.please_input)))) {
            MyToast.toastText(this, getString(R.string.please_input_your_address), true);
        } else {
            progressDialog = ProgressDialog.create(R.string.commit);
            progressDialog.show(getSupportFragmentManager(), "progress");
            if (!isModifyMode) {
                // Halls that support third-party pay send PayType.UNKNOWN, and the payment then
                // happens in PayActivity after the commit. Other halls send the pay string the
                // manager gives for that hall.
                if (hallsPayInfoManager.supportThirdPartPay(orderInfo.hallId)) {
                    orderInfo.payType = PayType.UNKNOWN.value();
                } else {
                    orderInfo.payType = hallsPayInfoManager.getCommonString(orderInfo.hallId);
                }
                orderInfo.remark = buildRemark();
                // A cv period takes its phone from the contact row. A take-out order takes its
                // address, delivery flag, address id and phone from the temporary address, not
                // from the row text.
                if (period.cvPeriod()) {
                    orderInfo.phone = contactModel.textRightRes;
                }else if (period.supportTakeOut() && selectedModeId == takeOutModeId) {
                    orderInfo.orderAddress = deliveryAddressManager.getTmpAddress().address;
                    orderInfo.needDistribute = true;
                    orderInfo.deliveryAddressId = deliveryAddressManager.getTmpAddress().deliveryAddressId;
                    orderInfo.phone = deliveryAddressManager.getTmpAddress().phone;
                }
                // Completion arrives through the listener, which calls dispatchCommitResult and
                // then handleResult.
                CommitOrderTask commitOrderTask = new CommitOrderTask(this, orderInfo, ExtraOrderInfoUpdateListener.create(this));
                commitOrderTask.start();
            } else {
                // The modify branch copies the same contact and address fields as a new order but
                // leaves the pay type unchanged.
                if (period.cvPeriod()) {
                    modifyOrder.phone = contactModel.textRightRes;
                }else if (period.supportTakeOut() && selectedModeId == takeOutModeId) {
                    modifyOrder.orderAddress = deliveryAddressManager.getTmpAddress().address;
                    modifyOrder.needDistribute = true;
                    modifyOrder.deliveryAddressId = deliveryAddressManager.getTmpAddress().deliveryAddressId;
                    modifyOrder.phone = deliveryAddressManager.getTmpAddress().phone;
                }
                modifyOrder.remark = buildRemark();
                ModifyOrderTask task = new ModifyOrderTask(this, modifyOrder, orderId, ExtraOrderInfoReloadListener.create(this));
                task.start();
            }

        }
    }

    private void notifyCommitResult(boolean success, String msg, Object data) {
        handleResult(success, msg, data);
    }

    private void notifyModifyResult(boolean success, String msg, Object data) {
        handleResult(success, msg, data);

    }

    /**
     * Shared completion handler for both commit and modify. The progress dialog created in
     * validateAndCommitOrder must exist before this runs, and the activity always finishes afterwards.
     */
    private void handleResult(boolean success, String msg, Object data) {
        progressDialog.dismiss();
        if (success) {
            // Only a new order to a hall with third-party pay moves on to PayActivity, and then
            // data must be a CommitOrderTask.Result. Modify results and other halls fall through
            // to the toast.
            if (hallsPayInfoManager.supportThirdPartPay(period.hallId) && !isModifyMode) {
                CommitOrderTask.Result result = (CommitOrderTask.Result) data;
                PayActivity.start(this, result.orderId, result.totalPrice, result.hallId);
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_OK);
                // In this branch the toast shows the pay_success text together with the message
                // the task returned.
                MyToast.toast(this, success, success ? ResourceUtil.getString(R.string.pay_success) : ResourceUtil.getString(R.string.pay_failed), msg);
            }
        } else {
            // A failure still finishes the activity, with RESULT_CANCELED, so the caller decides
            // whether to reopen it.
            setResult(RESULT_CANCELED);
            MyToast.toast(this, success, success ? ResourceUtil.getString(R.string.pay_success) : ResourceUtil.getString(R.string.pay_failed), msg);
        }
        finish();
    }

    /**
     * A take-out remark reads "<deliver_time> 12:00,<deliver_address> X ,<phone_number> 123". It
     * uses the delivery-time row and the temporary or default address and phone. For a
     * cooking-hall eat-in order, each label from the meal-time, contact and people-count rows is
     * followed by its value and a comma, and then the free remark text. Any other case gives an
     * empty remark. Every row this reads is built on the matching path of buildItemModels.
     */
    private String buildRemark() {
        if (period.onlySupportTakeOut() || (period.supportTakeOut() && selectedModeId == takeOutModeId)) {
            return getString(R.string.deliver_time) + " " + deliverTimeModel.textRightRes + "," + getString(R.string.deliver_address) + " " + resolveAddressText() + " ," + getString(R.string.phone_number) + " " + resolvePhone();
        } else if (period.cookingHall()) {
            return mealTimeModel.textRes + " " + mealTimeModel.textRightRes + "," + contactModel.textRes + " " + contactModel.textRightRes + "," + peopleCountModel.textRes + " " + peopleCountModel.textRightRes + "," + remarkModel.editText;
        }
        return "";
    }


    /**
     * Checks the cv period first, then take-out only, eat-in only and both; a period matching none
     * of them gives an empty list. Each call creates new row objects and overwrites the activity's
     * row fields.
     */
    private List<ItemViewModel> buildItemModels() {
        List<ItemViewModel> models = new ArrayList<>();
        if (period.cvPeriod()) {
            addCvModels(models);
        } else if (period.onlySupportTakeOut()) {
            addTakeOutModels(models);
        } else if (period.onlySupportEatIn()) {
            addEatInModels(models);
        } else if (period.bothSupport()) {
            addBothModels(models);
        }
        return models;
    }

    /**
     * Builds the contact row, then the hall-name row, then one row per dish with its name,
     * "×count" and line price. A divider goes between dish rows but not after the last one.
     */
    private void addCvModels(List<ItemViewModel> models) {
        models.add(createContactModel());
        SingleLineMultiTextModel model = new SingleLineMultiTextModel();
        model.marginTop = 5;
        model.marginBottom = 1;
        model.textRes = getString(R.string.take_cv_hall);
        model.iconVisible = View.GONE;
        model.textRightRes = period.hallName;
        models.add(model);
        // In modify mode the dishes and period come from modifyOrder, otherwise from orderInfo.
        List<DishCount> dishCounts;
        if (isModifyMode) {
            dishCounts = modifyOrder.dishes;
        } else {
            dishCounts = orderInfo.dishes;
        }
        long pid;
        if(isModifyMode){
            pid = modifyOrder.periodId;
        }else {
            pid = orderInfo.periodId;
        }
        for (DishCount dishCount : dishCounts) {
            SingleLineTriTextModel triTextModel = new SingleLineTriTextModel();
            triTextModel.textRes = findDishName(dishCount.dishId, menuManagerLazy.get().getMenu(pid));
            triTextModel.textMiddleRes = "×" + dishCount.count;
            triTextModel.textRightRes = findDishPrice(dishCount.dishId, dishCount.count, menuManagerLazy.get().getMenu(pid));
            triTextModel.iconVisible = View.GONE;
            models.add(triTextModel);
            if (dishCounts.indexOf(dishCount) != dishCounts.size() - 1) {
                models.add(createDivideLineModel());
            }

        }
    }

    /**
     * The price is actualPrice times count, so 12.5 × 2 is formatted from 25.0. An id missing from
     * the menu gives an empty string.
     */
    private String findDishPrice(long dishId, int dishCount, List<ApiCategoryMenu> categoryMenus) {
        for (ApiCategoryMenu categoryMenu : categoryMenus) {
            for (ApiDish dish : categoryMenu.items) {
                if (dish.itemId == dishId) {
                    return CurrencyUtil.format(dish.actualPrice * dishCount, PrefConfig.getPriceCurrencyDetail(), true, false, false);
                }
            }
        }
        return "";
    }

    /**
     * Take-out is forced here so that validation and buildRemark follow the take-out path for this
     * period.
     */
    private void addTakeOutModels(List<ItemViewModel> models) {
        selectedModeId = takeOutModeId;
        models.add(createTakeOutModel());
        models.add(createDeliverTimeModel(20));
        // Cooking halls also get the people-count and remark rows around the address.
        if (period.cookingHall()) {
            models.add(createPeopleCountModel());
            models.add(createAddressSelectModel(1));
            // The phone row appears only when the temporary or default address has a non-empty
            // phone.
            if (!StringUtil.isEmpty(resolvePhone())) {
                models.add(createPhoneNumberModel());
            }
            models.add(createRemarkModel());
            models.add(createDishSummaryModel());
        } else {
            models.add(createAddressSelectModel(1));
            if (!StringUtil.isEmpty(resolvePhone())) {
                models.add(createPhoneNumberModel());
            }
            models.add(createDishSummaryModel());
        }
    }


    /**
     * Both mode rows are always shown; the rows below them follow the current selectedModeId,
     * which the mode clicks change before they rebuild the list.
     */
    private void addBothModels(List<ItemViewModel> models) {

        if (period.cookingHall()) {
            models.add(createEatInModel());
            models.add(createTakeOutModel());
            if (selectedModeId == takeOutModeId) {
                models.add(createDeliverTimeModel(20));
                models.add(createPeopleCountModel());
                models.add(createAddressSelectModel(1));
                if (!StringUtil.isEmpty(resolvePhone())) {
                    models.add(createPhoneNumberModel());
                }
            } else {
                // Eat-in at a cooking hall needs meal time, contact and people count, which
                // buildRemark then reads.
                models.add(createMealTimeModel());
                models.add(createContactModel());
                models.add(createPeopleCountModel());
            }
            models.add(createRemarkModel());
            models.add(createDishSummaryModel());
        } else {
            models.add(createEatInModel());
            models.add(createTakeOutModel());
            if (selectedModeId == takeOutModeId) {
                models.add(createDeliverTimeModel(20));
                models.add(createAddressSelectModel(1));
                if (!StringUtil.isEmpty(resolvePhone())) {
                    models.add(createPhoneNumberModel());
                }
            }
            models.add(createDishSummaryModel());
        }
    }

    /**
     * Each call replaces the eatInModel field. A click switches the mode and replaces every row,
     * so values typed into other rows return to their defaults.
     */
    private ItemViewModel createEatInModel() {
        eatInModel = new SingleSelectModel();
        eatInModel.marginTop = 20;
        eatInModel.textFirstLine = getString(R.string.eat_in);
        eatInModel.selectedModelId = selectedModeId;
        eatInModel.modelID = eatInModeId;
        eatInModel.onTextClick = new ItemViewModel.OnItemClick(eatInModel) {
            @Override
            public void onClick(View view) {
                selectedModeId = eatInModeId;
                adapter.resetWithModels(buildItemModels());
            }
        };
        return eatInModel;
    }

    /**
     * Works like createEatInModel, but a click selects take-out.
     */
    private ItemViewModel createTakeOutModel() {
        takeOutModel = new SingleSelectModel();
        takeOutModel.marginTop = 1;
        takeOutModel.textFirstLine = getString(R.string.take_out);
        takeOutModel.selectedModelId = selectedModeId;
        takeOutModel.modelID = takeOutModeId;
        takeOutModel.onTextClick = new ItemViewModel.OnItemClick(takeOutModel) {
            @Override
            public void onClick(View view) {
                selectedModeId = takeOutModeId;
                adapter.resetWithModels(buildItemModels());
            }
        };
        return takeOutModel;
    }

    /**
     * Only cooking halls get the meal-time, contact, people-count and remark rows; other eat-in
     * periods show just the mode row and the summary.
     */
    private void addEatInModels(List<ItemViewModel> models) {
        models.add(createEatInModel());
        if (period.cookingHall()) {
            models.add(createMealTimeModel());
            models.add(createContactModel());
            models.add(createPeopleCountModel());
            models.add(createRemarkModel());
        }
        models.add(createDishSummaryModel());
    }


    /**
     * The row text comes from resolveAddressText. A click opens AddressSelectActivity, and on
     * return onActivityResult rebuilds the rows and onResume refreshes the text.
     */
    public ItemViewModel createAddressSelectModel(int marginTop) {
        addressModel = new SingleLineMultiTextModel();
        addressSubject = PublishSubject.create();
        addressModel.marginTop = marginTop;
        addressModel.textRes = getString(R.string.deliver_address);
        addressModel.textRightRes = resolveAddressText();
        addressModel.iconVisible = View.GONE;
        addressModel.rightIndicatorVisible = View.VISIBLE;
        addressModel.onTextClick = new ItemViewModel.OnItemClick(addressModel) {
            @Override
            public void onClick(View view) {
                AddressSelectActivity.start(ExtraOrderInfoActivity.this);
            }
        };
        return addressModel;
    }

    public ItemViewModel createPhoneNumberModel() {
        phoneModel = new SingleLineMultiTextModel();
        phoneModel.marginTop = 1;
        phoneModel.textRes = getString(R.string.phone_number);
        phoneModel.iconVisible = View.GONE;
        phoneModel.rightIndicatorVisible = View.GONE;
        // In a cv period the phone is the user's own number and a click opens an edit dialog.
        // Otherwise it is the address phone, and a click opens the address picker instead.
        if(period.cvPeriod()){
            phoneModel.textRightRes = prefConfigLazy.get().getUserInfo().phoneNumber;
            phoneModel.onTextClick = new ExtraOrderInfoActivityPhoneClick(this, phoneModel);
        }else {
            phoneModel.textRightRes = resolvePhone();
            phoneModel.onTextClick = new ItemViewModel.OnItemClick(phoneModel) {
                @Override
                public void onClick(View view) {
                    AddressSelectActivity.start(ExtraOrderInfoActivity.this);
                }
            };
        }
        return phoneModel;
    }

    /**
     * The temporary address wins over the default one. With neither set the result is empty, which
     * hides the phone row.
     */
    private String resolvePhone() {
        if (deliveryAddressManager.getTmpAddress() != null) {
            return deliveryAddressManager.getTmpAddress().phone;
        } else if (deliveryAddressManager.getDefaultAddress() != null) {
            return deliveryAddressManager.getDefaultAddress().phone;
        } else {
            return "";
        }
    }

    /**
     * Uses the same order as resolvePhone but falls back to the please_input placeholder, which
     * validation treats as no address.
     */
    private String resolveAddressText() {
        if (deliveryAddressManager.getTmpAddress() != null) {
            return deliveryAddressManager.addressForShow(deliveryAddressManager.getTmpAddress().address);
        } else if (deliveryAddressManager.getDefaultAddress() != null) {
            return deliveryAddressManager.addressForShow(deliveryAddressManager.getDefaultAddress().address);
        } else {
            return getString(R.string.please_input);
        }
    }

    /**
     * The row starts at the placeholder, so eat-in validation blocks the commit until a time has
     * been entered.
     */
    private ItemViewModel createMealTimeModel() {
        mealTimeSubject = PublishSubject.create();
        mealTimeModel = new SingleLineMultiTextModel();
        mealTimeModel.marginTop = 20;
        mealTimeModel.textRes = getString(R.string.take_meal_time_1);
        mealTimeModel.textRightRes = getString(R.string.please_input);
        mealTimeModel.iconVisible = View.GONE;
        mealTimeModel.rightIndicatorVisible = View.VISIBLE;
        mealTimeModel.onTextClick = new ExtraOrderInfoActivityMealTimeClick(this, mealTimeModel);
        return mealTimeModel;
    }

    /**
     * The default time comes from deliverTimeManager for this period and hall. A click lists each
     * offered time with a divider after it in a popup, and keeps the popup in popListFragment for
     * the option rows to dismiss.
     */
    private ItemViewModel createDeliverTimeModel(int top) {
        deliverTimeModel = new SingleLineMultiTextModel();
        deliverTimeModel.marginTop = top;
        deliverTimeModel.textRes = getString(R.string.take_meal_time);
        deliverTimeModel.textRightRes = deliverTimeManager.getDefaultTime(period, period.hallName, period.periodName);
        deliverTimeModel.iconVisible = View.GONE;
        deliverTimeModel.rightIndicatorVisible = View.VISIBLE;
        deliverTimeModel.onTextClick = new ItemViewModel.OnItemClick(deliverTimeModel) {
            @Override
            public void onClick(View view) {
                List<ItemViewModel> models = new ArrayList<>();
                for (String time : deliverTimeManager.getHallPeriodTime(period, period.hallName, period.periodName)) {
                    models.add(createTimeOptionModel(time));
                    models.add(createDivideLineModel());
                }
                popListFragment = PopListFragment.createPopListFragment(models, getString(R.string.please_select_time));
                popListFragment.show(getSupportFragmentManager(), "timePicker");
            }

        };
        return deliverTimeModel;
    }

    /**
     * Adding the same instance to a list many times relies on the adapter drawing a divider row
     * from its item type alone.
     */
    private ItemViewModel createDivideLineModel() {
        if (divideLineModel == null) {
            divideLineModel = new ItemViewModel();
            divideLineModel.itemType = ItemType.DIVIDE_LINE.value();
        }
        return divideLineModel;
    }

    /**
     * A click closes the popup stored by the delivery-time click, copies the chosen text into
     * deliverTimeModel and refreshes the list.
     */
    private ItemViewModel createTimeOptionModel(String time) {
        SingleLineTextModel model = new SingleLineTextModel();
        model.itemType = ItemType.SINGLE_LINE_TEXT_HIGHLIGHT.value();
        model.textRes = time;
        model.onTextClick = new ItemViewModel.OnItemClick(model) {
            @Override
            public void onClick(View view) {
                popListFragment.dismiss();
                deliverTimeModel.textRightRes = ((SingleLineTextModel) this.model).textRes;
                adapter.notifyDataSetChanged();
            }
        };
        model.marginBottom = 1;
        return model;
    }

    /**
     * The row is prefilled with the user's phone number; onCreate also pushes that number into
     * contactSubject once the rows exist.
     */
    private ItemViewModel createContactModel() {
        contactSubject = PublishSubject.create();
        contactModel = new SingleLineMultiTextModel();
        contactModel.marginTop = -1;
        contactModel.textRes = getString(R.string.contract_people);
        contactModel.textRightRes = prefConfigLazy.get().getUserInfo().phoneNumber;
        contactModel.iconVisible = View.GONE;
        contactModel.rightIndicatorVisible = View.VISIBLE;
        contactModel.onTextClick = new ExtraOrderInfoActivityContactClick(this, contactModel);
        return contactModel;
    }

    /**
     * The row starts at peopleCount, the number of dish entries in the order.
     */
    private ItemViewModel createPeopleCountModel() {
        peopleCountSubject = PublishSubject.create();
        peopleCountModel = new SingleLineMultiTextModel();
        peopleCountModel.marginTop = -1;
        peopleCountModel.textRes = getString(R.string.take_meal_people_count);
        peopleCountModel.textRightRes = peopleCount + "";
        peopleCountModel.iconVisible = View.GONE;
        peopleCountModel.rightIndicatorVisible = View.VISIBLE;
        peopleCountModel.onTextClick = new ExtraOrderInfoActivityPeopleCountClick(this, contactModel);
        return peopleCountModel;
    }

    /**
     * The edit text starts empty; buildRemark appends whatever it holds at commit time.
     */
    private ItemViewModel createRemarkModel() {
        remarkModel = new ExtraOrderInfoModel();
        remarkModel.marginTop = 15;
        remarkModel.editText = "";
        remarkModel.label1 = "加辣";
        remarkModel.label2 = "不加辣";
        remarkModel.label3 = "加糖";
        remarkModel.label4 = "不加糖";
        return remarkModel;
    }


    /**
     * The row shows the "+"-joined dish names worked out in onCreate.
     */
    private ItemViewModel createDishSummaryModel() {
        MultiLineWithIconItemModel model = new MultiLineWithIconItemModel();
        model.iconResID = 0;
        model.marginTop = 10;
        model.textRes = dishSummary;
        return model;
    }

    /**
     * Rebuilds the rows whatever the request or result code, which picks up a changed address or
     * phone. It also resets the meal-time, contact and people-count rows to their defaults,
     * because they are recreated.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapter.resetWithModels(buildItemModels());
    }

    /**
     * Starts with request code 1; handleResult later returns RESULT_OK or RESULT_CANCELED to the
     * caller.
     */
    public static void start(Activity context, @NonNull ModifyOrder order, long orderId) {
        Intent intent = new Intent(context, ExtraOrderInfoActivity.class);
        intent.putExtra("modifyOrder", new Gson().toJson(order));
        intent.putExtra("orderId", orderId);
        context.startActivityForResult(intent, 1);
    }

    public static void start(Activity context, OrderInfo order) {
        Intent intent = new Intent(context, ExtraOrderInfoActivity.class);
        intent.putExtra("commitOrder", new Gson().toJson(order));
        context.startActivityForResult(intent, 1);
    }

    // Entry points used by the listener classes
    public static void handleCommitClick(ExtraOrderInfoActivity activity, View view) {
        activity.validateAndCommitOrder(view);
    }

    public static void dispatchCommitResult(ExtraOrderInfoActivity activity, boolean success, String msg, Object data) {
        activity.notifyCommitResult(success, msg, data);
    }

    public static void dispatchModifyResult(ExtraOrderInfoActivity activity, boolean success, String msg, Object data) {
        activity.notifyModifyResult(success, msg, data);
    }
}
