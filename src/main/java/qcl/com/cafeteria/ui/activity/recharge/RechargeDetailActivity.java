/*
 * Shows one recharge order as a list of row models and offers pay, recheck, about or complete
 * actions depending on the order's pay status. onCreate reads the order id and the fromList flag
 * from the intent and shows a loading dialog. Each onResume fetches the order with
 * GetRechargeOrderTask. Its callback onDetailLoaded stores the result in detail, rebuilds the rows
 * through buildModels and sets the title. While the pay deadline is still ahead, a countdown timer
 * is started once and cancelled in onDestroy. The static forward methods let other objects reach
 * the instance callbacks.
 */
package qcl.com.cafeteria.ui.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiRechargeDetail;
import qcl.com.cafeteria.api.data.PayType;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.pay.AliPayTask;
import qcl.com.cafeteria.pay.WXPayTask;
import qcl.com.cafeteria.task.GetRechargeOrderTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.ButtonModel;
import qcl.com.cafeteria.ui.ViewModel.DivideLineModel;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.recharge.SingleLineModel;
import qcl.com.cafeteria.ui.ViewModel.recharge.SuccessModel;
import qcl.com.cafeteria.ui.ViewModel.recharge.TextButtonModel;
import qcl.com.cafeteria.ui.ViewModel.recharge.TwoButtonModel;
import qcl.com.cafeteria.ui.ViewModel.recharge.WaitingModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

import rx.schedulers.Schedulers;

public class RechargeDetailActivity extends BaseActivity {


    @InjectView(R.id.list)
    RecyclerView recyclerView;
    @Inject
    Lazy<PrefConfig> prefConfig;
    ProgressDialog progressDialog;

    SimpleItemAdapter adapter;
    /**
     * Set from the "order" extra, or -1 when the intent carries none.
     */
    long orderId;
    /**
     * True when opened from the recharge list. It hides the success header and changes which
     * bottom buttons appear.
     */
    boolean fromList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recharge_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);
        recyclerView.setClickable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // These keys must match the extras written by start().
        orderId = getIntent().getLongExtra("order", -1);
        fromList = getIntent().getBooleanExtra("fromList", false);


        adapter = new SimpleItemAdapter(this, new ArrayList<ItemViewModel>());
        recyclerView.setAdapter(adapter);

        // This dialog is dismissed by the first load callback, which onResume triggers.
        progressDialog = ProgressDialog.create(R.string.loading_data);
        progressDialog.show(getSupportFragmentManager(), "loading");
    }

    ApiRechargeDetail detail;
    /**
     * Shared callback for the resume fetch and reloadDetail. On success it replaces detail,
     * redraws, and may start the poll timer. On failure it either redraws the last known order or
     * shows a toast. The title is updated in both cases.
     */
    final void onDetailLoaded(boolean success, String message, Object data){
        progressDialog.dismiss();
        if (!success){
            // A failed refresh after an earlier success keeps showing the old order rather than
            // toasting, although updateTitle still switches the title to the failure text.
            if (detail != null){
                adapter.resetWithModels(buildModels());
            }else{
                MyToast.toast(this, false, getString(R.string.loading_data_failed), message);
            }
        }else{
            detail = (ApiRechargeDetail) data;
            adapter.resetWithModels(buildModels());
            // The null check keeps a single timer across repeated resumes and reloads. The timer
            // runs for the time left before stopPayTime. For example, a deadline 120000 ahead of
            // server time gives a 120000 ms countdown that ticks every 15000 ms, about eight
            // times.
            if (detail.stopPayTime>prefConfig.get().getServerTime() && timer == null){
                // poll the order every 15 seconds until the pay deadline
                timer = new RechargeDetailActivityPollTimer(this, detail.stopPayTime - prefConfig.get().getServerTime(), 15000);
                timer.start();
            }

        }

        // On failure data may be null. updateTitle reads it only on the success path when fromList
        // is false.
        updateTitle(success, (ApiRechargeDetail)data);
    }

    /**
     * When not opened from the list, status -1 maps to the detail title, 0 to waiting and 1 to
     * success. Any other status leaves the current title unchanged.
     */
    private void updateTitle(boolean success, ApiRechargeDetail data) {
        if (!success) {
            getSupportActionBar().setTitle(R.string.loading_data_failed);
        }else if (fromList){
            getSupportActionBar().setTitle(R.string.recharge_detail);
        }else {
            switch (data.getPayStatusInt(prefConfig.get().getServerTime())) {
                case -1:
                    getSupportActionBar().setTitle(R.string.recharge_detail);
                    break;
                case 0:
                    getSupportActionBar().setTitle(R.string.recharge_waiting);
                    break;
                case 1:
                    getSupportActionBar().setTitle(R.string.recharge_success);
                    break;
            }
        }
    }

    /**
     * A single instance is created lazily and added at every divider position. The left padding is
     * set only once, at creation.
     */
    DivideLineModel divideLine;
    private DivideLineModel getDivideLine() {
        if (divideLine == null) {
            divideLine = new DivideLineModel();
            divideLine.leftPadding = 16;
        }
        return divideLine;
    }

    /**
     * Stays null until a successful load finds the pay deadline still in the future.
     */
    CountDownTimer timer;
    /**
     * Requires detail to be non-null. The status is recomputed from the current server time for
     * each check. For example, with fromList false and status 0 there is no header and no button,
     * only the five order-info rows.
     */
    final List<ItemViewModel> buildModels() {
        List<ItemViewModel> models = new ArrayList<>();
        if (detail.getPayStatusInt(prefConfig.get().getServerTime()) == -1) {
            WaitingModel model = new WaitingModel(detail);
            models.add(model);
            models.add(getDivideLine());
        }
        else if ( detail.getPayStatusInt(prefConfig.get().getServerTime()) == 1 && !fromList){
            SuccessModel model = new SuccessModel(detail);
            models.add(model);
            models.add(getDivideLine());
        }

        addOrderInfo(models);

        // bottom buttons
        if (fromList){
            if (detail.getPayStatusInt(prefConfig.get().getServerTime()) == -1) {
                models.add(getTWB());
            }
            else{
                TextButtonModel tModel = new TextButtonModel(getString(R.string.recharge_adout));
                tModel.onButtonClick = new RechargeDetailActivityAboutClick(this, tModel);
                models.add(tModel);
            }
        }
        else {
            // Opened directly, a paid order (1) gets a complete button and an unpaid one (-1) gets
            // pay and recheck buttons. Status 0 adds nothing.
            if (detail.getPayStatusInt(prefConfig.get().getServerTime()) == 1) {
                // This button model finishes the screen when clicked.
                ButtonModel buttonModel = new ButtonModel();
                buttonModel.buttonText = getString(R.string.complete);
                buttonModel.onClickListener = (view) -> onCompleteClick(view);
                models.add(buttonModel);
            }
            else if (detail.getPayStatusInt(prefConfig.get().getServerTime()) == -1){
                models.add(getTWB());
            }
        }

        return models;
    }

    private void onCompleteClick(View view){
        finish();
    }

    /**
     * Callback for a recheck through forwardDetailReloaded. Unlike onDetailLoaded, it reports a
     * still-unpaid order with a tip dialog instead of redrawing the list.
     */
    final void onOrderReloaded(boolean success, String message, Object data){
        progressDialog.dismiss();
        if (!success){
            MyToast.toast(this, false, getString(R.string.loading_data_failed), message);
        }else{
            detail = (ApiRechargeDetail)data;
            // detail is already replaced here, but the rows are rebuilt only when the status is 1.
            // Other statuses keep the old rows and show only the tip.
            if (detail.getPayStatusInt(prefConfig.get().getServerTime()) != 1){
                ModelDialog dialog = ModelDialog.create(getString(R.string.recharge_no_pay_tip), () -> {
                });
                dialog.show(getSupportFragmentManager(), "model");
            }
            else
                adapter.resetWithModels(buildModels());
        }
        updateTitle(success, (ApiRechargeDetail)data);
    }


    /**
     * The pay result itself is not inspected. Both outcomes reload the order, and the server's
     * status decides what is shown.
     */
    void onPaySucceeded(Boolean writeOffSuccess) {
        reloadDetail();
    }

    void onPayFailed(Throwable t) {
        reloadDetail();
    }

    /**
     * Builds a new two-button row on each call. The first button pays and the second rechecks, and
     * both receive this activity and the model.
     */
    public ItemViewModel getTWB(){
        TwoButtonModel buttonModel = new TwoButtonModel();
        buttonModel.marginTop = 16;
        buttonModel.onButton1Click =  new RechargeDetailActivityPayClick(this, buttonModel);
        buttonModel.onButton2Click =  new RechargeDetailActivityRecheckClick(this, buttonModel);
        return buttonModel;
    }


    /**
     * Sends the result to onDetailLoaded without opening a new loading dialog.
     */
    void reloadDetail(){
        GetRechargeOrderTask task = new GetRechargeOrderTask(this, orderId,
                (success, message, data) -> onDetailLoaded(success, message, data));
        task.start();
    }

    /**
     * Appends five rows in a fixed order: order number, creation time, pay type, amount in the
     * balance currency and status. Only the status row passes true as its last argument.
     */
    void addOrderInfo(List<ItemViewModel> models){

        SingleLineModel model = new SingleLineModel(getString(R.string.recharge_order_no), ""+detail.orderId, false);
        models.add(model);

        SingleLineModel model1 = new SingleLineModel(getString(R.string.recharge_time), FormatUtil.formatDateDetailWithSplit(detail.createTime), false);
        models.add(model1);

        SingleLineModel model2 = new SingleLineModel(getString(R.string.recharge_pay_type), PayType.showString(PayType.from(detail.payType)), false);
        models.add(model2);

        SingleLineModel model3 = new SingleLineModel(getString(R.string.recharge_amount), CurrencyUtil.format(detail.totalPrice, PrefConfig.getBalanceCurrencyDetail(), true, false, false), false);
        models.add(model3);

        SingleLineModel model4 = new SingleLineModel(getString(R.string.recharge_order_status), detail.getPayStatusString(prefConfig.get().getServerTime()), true);
        models.add(model4);

    }

    /**
     * Writes the two extras that onCreate reads.
     */
    public static void start(Context context, long orderId, boolean fromList){
        Intent i = new Intent(context, RechargeDetailActivity.class);
        i.putExtra("order", orderId);
        i.putExtra("fromList", fromList);
        context.startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order is refetched on every resume, so coming back from a payment screen shows the
        // current status.
        GetRechargeOrderTask task = new GetRechargeOrderTask(this, orderId,
                (success, message, data) -> onDetailLoaded(success, message, data));
        task.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the poll so its ticks do not reach a destroyed activity.
        if (timer!=null){
            timer.cancel();
        }
    }

    /**
     * Confirm of the unpaid tip dialog in onOrderReloaded; like the lambda there it does nothing.
     */
    public static void onUnpaidTipConfirmed() {
    }

    /**
     * These static forwarders let objects holding the activity invoke its non-public callbacks.
     */
    public static void forwardBackClicked(RechargeDetailActivity activity, View view) {
        activity.onCompleteClick(view);
    }

    public static void forwardDetailLoaded(RechargeDetailActivity activity, boolean success, String message, Object data) {
        activity.onDetailLoaded(success, message, data);
    }

    public static void forwardDetailReloaded(RechargeDetailActivity activity, boolean success, String message, Object data) {
        activity.onOrderReloaded(success, message, data);
    }
}
