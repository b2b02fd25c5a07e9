/*
 * Order confirmation screen: it receives an OrderInfo as JSON in the "commitOrder" intent extra,
 * lists a memo input and one row per ordered dish, and shows the order's total. The dish names and
 * line prices are looked up in MenuManager's menu for the order's period. Pressing commit sets the
 * pay type, copies the memo text into the order and starts CommitOrderTask. onCommitResult either
 * opens PayActivity, when the hall supports third-party payment, or reports failure, and then
 * closes the screen. start serializes the order with Gson, and onCreate parses it back.
 */
package qcl.com.cafeteria.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import qcl.com.cafeteria.api.data.PayType;
import qcl.com.cafeteria.api.param.DishCount;
import qcl.com.cafeteria.api.param.OrderInfo;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.dao.HallsPayInfoManager;
import qcl.com.cafeteria.dao.MenuManager;
import qcl.com.cafeteria.task.CommitOrderTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineMultiTextWithInputModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineTriTextModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

/**
 * 确认订单页面，有计算价格，也有确认订单按钮
 */
public class ExtraOrderInfo2Activity extends BaseActivity{

    @InjectView(R.id.list)
    RecyclerView recyclerView;
    @InjectView(R.id.commitButton)
    View commitButton;
    @InjectView(R.id.totalPrice)
    TextView totalPrice;
    @Inject
    Lazy<MenuManager> menuManagerLazy;
    @Inject
    HallsPayInfoManager payInfoManager;

    /**
     * Built from buildItemModels, which must run after order is parsed because it reads
     * order.dishes.
     */
    SimpleItemAdapter adapter;

    private OrderInfo order;
    private ProgressDialog progressDialog;
    /**
     * Kept as a field so commitOrder can read what the user typed into the memo row.
     */
    private SingleLineMultiTextWithInputModel memoModel;
    /**
     * One shared divider instance is placed between every pair of dish rows.
     */
    private ItemViewModel divideLineModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eltra_order_info);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        commitButton.setEnabled(true);

        // The key must match the one used in start.
        String orderStr = getStringExtra("commitOrder");

        if(!StringUtil.isEmpty(orderStr)){
            order = gson.fromJson(orderStr, OrderInfo.class);
        }else{
            // finish() does not stop onCreate from running. With no order, return right away so
            // the code below never dereferences the null order.
            MyToast.toast(this, false, getString(R.string.commit_fail), null);
            finish();
            return;
        }

        adapter = new SimpleItemAdapter(this, buildItemModels());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);
        recyclerView.setClickable(false);
        recyclerView.setAdapter(adapter);
        commitButton.setOnClickListener(this::commitOrder);
        // The total comes from the order passed in, not from summing the line prices shown in the
        // list.
        totalPrice.setText(CurrencyUtil.format(order.totalPrice,PrefConfig.getPriceCurrencyDetail(),true,true,false));
    }

    /**
     * Scans every category's items for the first dish whose itemId matches. An unknown id yields a
     * single space, so the row still has text.
     */
    private String findDishName(long dishId,List<ApiCategoryMenu> menus){
        for (ApiCategoryMenu menu:menus) {
            for (ApiDish dish:menu.items) {
                if(dish.itemId == dishId){
                    return dish.itemName;
                }
            }
        }
        return " ";
    }
    /**
     * The line price is actualPrice times count. Example: a price of 12 and count 3 formats 36. An
     * unknown dish gives an empty string.
     */
    private String findDishPrice(long dishId,int count,List<ApiCategoryMenu> menus){
        for (ApiCategoryMenu menu:menus) {
            for (ApiDish dish:menu.items) {
                if(dish.itemId == dishId){
                    return CurrencyUtil.format(dish.actualPrice * count,PrefConfig.getPriceCurrencyDetail(), true, false, false);
                }
            }
        }
        return "";
    }

    private void commitOrder(View view) {
        // Halls with third-party payment send PayType.UNKNOWN and pay afterwards in PayActivity;
        // other halls get their pay type string from payInfoManager.
        if(payInfoManager.supportThirdPartPay(order.hallId)){
            order.payType = PayType.UNKNOWN.value();
        }else {
            order.payType = payInfoManager.getCommonString(order.hallId);
        }
        progressDialog = ProgressDialog.create(R.string.commit);
        progressDialog.show(getSupportFragmentManager(), "progress");

        // memoModel is created in buildItemModels during onCreate, so it exists by the time
        // the button is clicked.
        order.remark = memoModel.textInput;

        CommitOrderTask commitOrderTask = new CommitOrderTask(this, order, this::onCommitResult);
        commitOrderTask.start();
    }

    /**
     * Every outcome closes this screen. A success with third-party payment opens PayActivity with
     * the orderId, totalPrice and hallId from the task result. A success without it just closes,
     * and a failure shows the failed toast with errorMessage.
     */
    private void onCommitResult(boolean isSuccess,String errorMessage,Object value){
        progressDialog.dismiss();
        if(isSuccess) {
            if (payInfoManager.supportThirdPartPay(order.hallId)) {
                // The cast assumes the task passes a CommitOrderTask.Result as the value on
                // success.
                CommitOrderTask.Result result = (CommitOrderTask.Result) value;
                PayActivity.start(this,result.orderId,result.totalPrice,result.hallId);
            }
        }else {
            MyToast.toast(this, isSuccess, isSuccess ?
                    ResourceUtil.getString(R.string.pay_success) :
                    ResourceUtil.getString(R.string.pay_failed),
                    errorMessage);
        }
        finish();
    }

    private List<ItemViewModel> buildItemModels(){
        List<ItemViewModel> itemViewModels = new ArrayList<>();
        // A new memo model is created on each build, and memoModel always points at the one in the
        // current list.
        memoModel = new SingleLineMultiTextWithInputModel();
        memoModel.textRes = getString(R.string.memo);
        memoModel.textRightHintRes = getString(R.string.memo_hint);
        memoModel.marginTop = 23;
        memoModel.marginBottom = 26;
        memoModel.iconVisible = View.GONE;
        itemViewModels.add(memoModel);
        // Rows are the memo, then each dish, with a divider between dishes but not after the last
        // one. Example: 3 dishes give memo, dish, line, dish, line, dish, which is 6 models.
        for (DishCount dishCount :order.dishes){
            SingleLineTriTextModel singleLineTriTextModel = new SingleLineTriTextModel();
            singleLineTriTextModel.textRes = findDishName(dishCount.dishId,menuManagerLazy.get().getMenu(order.periodId));
            singleLineTriTextModel.textMiddleRes = "×" + dishCount.count;
            singleLineTriTextModel.textRightRes = findDishPrice(dishCount.dishId,dishCount.count,menuManagerLazy.get().getMenu(order.periodId));
            singleLineTriTextModel.iconVisible = View.GONE;

            itemViewModels.add(singleLineTriTextModel);
            // indexOf finds the first element equal to dishCount, and its position is compared
            // with the last index.
            if(order.dishes.indexOf(dishCount) != order.dishes.size()-1) {
                itemViewModels.add(getDivideLineModel());
            }

        }

        return itemViewModels;
    }

    private ItemViewModel getDivideLineModel(){
        if(divideLineModel == null){
            divideLineModel = new ItemViewModel();
            divideLineModel.itemType = ItemType.KIND_DIVIDE_LINE.value();
        }
        return divideLineModel;
    }

    /**
     * Serializes the order to JSON so onCreate can rebuild it with gson.fromJson.
     */
    public static void start(Activity context,OrderInfo order){
        Intent intent = new Intent(context, ExtraOrderInfo2Activity.class);
        intent.putExtra("commitOrder", new Gson().toJson(order));
        context.startActivity(intent);
    }

    // Entry points used by the listener classes
    public static void bridgeCommitClick(ExtraOrderInfo2Activity activity, View view) {
        activity.commitOrder(view);
    }

    public static void bridgeCommitResult(ExtraOrderInfo2Activity activity, boolean isSuccess, String errorMessage, Object value) {
        activity.onCommitResult(isSuccess, errorMessage, value);
    }
}
