/*
 * Lets the user rate an order that has not been commented on yet. onCreate looks the order up by
 * the "orderId" extra; if there is no such order it shows a toast and closes. Otherwise the list
 * holds one rating row per dish, followed by one overall rating row. onCommitClick shows a
 * progress dialog, collects the ratings from the adapter's models into an ApiMark, and starts
 * CommitOrderMarkTask. The task's result reaches onCommitCallback, which posts onMarkFinished to
 * the UI thread to dismiss the dialog, toast the outcome and finish.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiDishMark;
import qcl.com.cafeteria.api.data.ApiOrder;
import qcl.com.cafeteria.api.data.ApiOrderDish;
import qcl.com.cafeteria.api.param.ApiMark;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.dao.OrderManager;
import qcl.com.cafeteria.task.CommitOrderMarkTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.DishMarkDetailModel;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.OrderMarkModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

import unnamed.OrderMarkUpdateFinished;
import unnamed.OrderMarkRunnable;

public class OrderMarkActivity extends BaseActivity {

    @InjectView(R.id.list)
    RecyclerView itemList;

    @Inject
    OrderManager orderManager;

    private ApiOrder order;


    SimpleItemAdapter adapter;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_mark);
        getSupportActionBar().setTitle(getString(R.string.commit_mark));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra turns into id -1. The NOT_COMMENTED filter is passed with the id, and
        // the null check below covers any id that returns no order.
        order = orderManager.getOrderById(getIntent().getLongExtra("orderId", -1), OrderManager.OrderFilter.NOT_COMMENTED);

        if (order == null) {
            MyToast.toastText(this, getString(R.string.get_order_data_error), false);
            finish();
        } else {
            setupList();
        }
    }

    private void setupList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        itemList.setLayoutManager(manager);
        itemList.setHasFixedSize(true);
        itemList.setLongClickable(false);
        itemList.setClickable(false);
        // The adapter is kept in a field because buildMark later reads the user's edited ratings
        // back from its model list.
        adapter = new SimpleItemAdapter(this, buildItemModels());
        itemList.setAdapter(adapter);
    }

    private List<ItemViewModel> buildItemModels() {
        List<ItemViewModel> models = new ArrayList<>();
        for (ApiOrderDish d : order.dishes) {
            models.add(createDishModel(d));
        }
        // The overall rating row is always added last, even when the order has no dishes.
        models.add(createOrderMarkModel());
        return models;
    }

    private DishMarkDetailModel createDishModel(ApiOrderDish d) {
        DishMarkDetailModel m = new DishMarkDetailModel();
        m.dishName = d.dishName;
        m.dishImageUrl = d.smallImageUrl;
        m.dish = d;
        m.marginTop = 22;
        return m;
    }

    private OrderMarkModel createOrderMarkModel() {
        OrderMarkModel m = new OrderMarkModel();
        m.marginTop = 30;
        return m;
    }

    public void onCommitClick(View view) {
        // The dialog is stored in a field so that onMarkFinished can dismiss it when the task
        // completes.
        progressDialog = ProgressDialog.create(R.string.committing);
        progressDialog.show(getSupportFragmentManager(), "progress");
        CommitOrderMarkTask task = new CommitOrderMarkTask(this, order.orderId, buildMark(), OrderMarkUpdateFinished.create(this));
        task.start();
    }

    private void onCommitCallback(boolean success, String msg, Object object) {
        postResult(success, msg);
    }

    private ApiMark buildMark() {
        ApiMark mark = new ApiMark();
        mark.description = "";

        mark.dishMarks = new ArrayList<>();
        // Each model that is not an OrderMarkModel is cast to DishMarkDetailModel. This relies on
        // buildItemModels creating only those two model types.
        for (ItemViewModel model : adapter.getModelList()) {
            if (model instanceof OrderMarkModel) {
                OrderMarkModel orderMarkModel = (OrderMarkModel) model;

                // The field mapping matters: healthRate goes to hallCleanMark, dishRate to
                // satisfyMark, and serveRate to serviceMark.
                mark.hallCleanMark = FormatUtil.formatMark(orderMarkModel.healthRate);
                mark.satisfyMark = FormatUtil.formatMark(orderMarkModel.dishRate);
                mark.serviceMark = FormatUtil.formatMark(orderMarkModel.serveRate);
            } else {
                DishMarkDetailModel dishMarkModel = (DishMarkDetailModel) model;
                ApiDishMark dishMark = new ApiDishMark();
                dishMark.dishId = dishMarkModel.dish.dishId;
                dishMark.description = dishMarkModel.dishDescription;
                dishMark.mark = FormatUtil.formatMark(dishMarkModel.rating);

                mark.dishMarks.add(dishMark);
            }
        }

        return mark;
    }

    private void postResult(boolean success, String msg) {
        // Posting to the UI thread means the dialog dismissal, toast and finish run there,
        // whatever thread delivered the task's callback.
        runOnUiThread(OrderMarkRunnable.create(this, success, msg));
    }

    private void onMarkFinished(boolean success, String msg) {
        progressDialog.dismiss();
        // The server message is shown along with the success or failure text; the activity closes
        // in both cases.
        MyToast.toast(this, success, success ? getString(R.string.mark_success) : getString(R.string.commit_fail), msg);
        finish();
    }


    public static void start(Context context, long orderId) {
        Intent intent = new Intent(context, OrderMarkActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    // Entry points used by the callback and runnable classes to reach the private handlers.
    public static void dispatchMarkFinished(OrderMarkActivity activity, boolean z, String s) {
        activity.onMarkFinished(z, s);
    }

    public static void dispatchCommitCallback(OrderMarkActivity activity, boolean z, String s, Object o) {
        activity.onCommitCallback(z, s, o);
    }
}
