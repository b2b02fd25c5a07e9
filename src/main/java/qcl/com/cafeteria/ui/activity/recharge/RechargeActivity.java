/*
 * Shows a top-up screen built from an account balance passed in as JSON: onCreate parses it, and
 * buildItemModels assembles a flat list of row models (balance, amount picker, pay-type rows,
 * confirm button, description) for a SimpleItemAdapter. Tapping a pay-type row pushes the new
 * selection to every pay-type row and to the amount list, then rebinds the list. The confirm
 * button validates the amount, shows a progress dialog and starts CommitRechargeTask. Its callback
 * yields an order id that goes to AliPayTask or WXPayTask, and both success and error of the
 * payment lead to the recharge detail screen.
 */
package qcl.com.cafeteria.ui.activity.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiAccountBalance;
import qcl.com.cafeteria.api.data.PayType;
import qcl.com.cafeteria.api.data.RechargeSupports;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.pay.AliPayTask;
import qcl.com.cafeteria.pay.WXPayTask;
import qcl.com.cafeteria.task.CommitRechargeTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.ButtonModel;
import qcl.com.cafeteria.ui.ViewModel.DescriptionModel;
import qcl.com.cafeteria.ui.ViewModel.DivideLineModel;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.PayTypeSelectModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineTextModel;
import qcl.com.cafeteria.ui.ViewModel.recharge.AmountListModel;
import qcl.com.cafeteria.ui.ViewModel.recharge.RechargeBalanceModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.RechargeActivityBooleanAction;
import unnamed.RechargeActivityClickListener;
import unnamed.RechargeActivityErrorAction;
import unnamed.RechargeActivityFlagAction;
import unnamed.RechargeActivityRetryClickListener;
import unnamed.RechargeActivityUpdateCallback;
import unnamed.RechargeErrorConsumer;
import unnamed.RechargeItemChangeListener;

public class RechargeActivity extends BaseActivity {

    @Inject
    Lazy<PrefConfig> prefConfig;

    @InjectView(R.id.list)
    RecyclerView recyclerView;
    SimpleItemAdapter adapter;
    /**
     * Parsed once in onCreate from the "balance" extra, and read by every builder below, so it
     * must be set before buildItemModels runs.
     */
    ApiAccountBalance accountBalance;

    //Pay Way
    PayType selectedPayType;
    /**
     * Rebuilt on each buildItemModels call; commitRecharge reads its validity and value, and
     * selectPayType switches its pay type.
     */
    AmountListModel amountListModel;
    /**
     * Created lazily by getDivideLineModel, and the same instance is reused as every separator row
     * in the list.
     */
    DivideLineModel divideLineModel;

    /**
     * Holds only the pay-type rows, so selectPayType can push the new selection to each of them
     * without scanning the whole model list.
     */
    List<PayTypeSelectModel> payTypeModels = new ArrayList<PayTypeSelectModel>();
    /**
     * 1 --- 支付宝
     * 2 --- 微信
     */
    private long selectedPayId = -1;

    ProgressDialog progressDialog;
    /**
     * Set from the commit result before a pay task starts, and read later by openDetail.
     */
    long orderId;

    boolean enabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recharge);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);
        recyclerView.setClickable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The extra key must match the one written by start; the adapter is built only after this
        // parse because buildItemModels reads accountBalance.
        accountBalance = gson.fromJson(getStringExtra("balance"), ApiAccountBalance.class);
        adapter = new SimpleItemAdapter(this, buildItemModels());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the shared separator, creating it on first call with a left padding of 16.
     */
    private DivideLineModel getDivideLineModel() {
        if (divideLineModel == null) {
            divideLineModel = new DivideLineModel();
            divideLineModel.leftPadding = 16;
        }
        return divideLineModel;
    }

    void hideKeyboard() {
        final InputMethodManager svc = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (svc != null) {
            //隐藏软键盘
            svc.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Picks a default pay type only when none is chosen yet: ALIPAY if any supported entry maps to
     * it, otherwise WEIXINPAY. For example, supports of [weixinpay, alipay] still default to
     * ALIPAY, because contains checks for ALIPAY first, regardless of order.
     */
    private List<ItemViewModel> buildItemModels() {
        if (selectedPayType == null) {
            List<PayType> payTypes = new ArrayList<>();
            for (RechargeSupports supports : accountBalance.rechargeSupports) {
                payTypes.add(PayType.from(supports.payType));
            }
            if (payTypes.contains(PayType.ALIPAY)) {
                selectedPayType = PayType.ALIPAY;
            } else if (payTypes.contains(PayType.WEIXINPAY)) {
                selectedPayType = PayType.WEIXINPAY;
            }
        }

        List<ItemViewModel> models = new ArrayList<ItemViewModel>();

        RechargeBalanceModel balanceModel = new RechargeBalanceModel(accountBalance);
        balanceModel.marginTop = 10;
        models.add(balanceModel);

        //Recharge Amount
        SingleLineTextModel model = new SingleLineTextModel();
        model.itemType = ItemType.SINGLE_LINE_TEXT_HIGHLIGHT.value();
        model.textColorRes = R.color.text_desc;
        model.textRes = getString(R.string.recharge_amount);
        model.marginTop = 10;
        model.height = 34;
        models.add(model);

        // This call creates the separator, so the direct field read further down already refers to
        // a non-null instance.
        models.add(getDivideLineModel());

        // The amount list is built for the default pay type, so its preset amounts match the pay
        // type initially selected.
        amountListModel = new AmountListModel(accountBalance, selectedPayType.value());
        amountListModel.payType = selectedPayType.value();
        // Both listeners are created with this activity and end up in the private handlers through
        // the static forward methods at the bottom.
        amountListModel.onItemChange = RechargeItemChangeListener.create(this);
        amountListModel.hideKey = RechargeActivityClickListener.create(this);
        models.add(amountListModel);

        //Pay Type
        SingleLineTextModel model1 = new SingleLineTextModel();
        model1.itemType = ItemType.SINGLE_LINE_TEXT_HIGHLIGHT.value();
        model1.textColorRes = R.color.text_desc;
        model1.textRes = getString(R.string.recharge_type);
        model1.marginTop = 10;
        model1.height = 34;
        models.add(model1);

        // Same separator instance as above, created by the earlier getDivideLineModel call.
        models.add(divideLineModel);
        //Pay Type
        addPayTypeModels(models);

        //Commit Button
        ButtonModel buttonModel = new ButtonModel();
        buttonModel.onClickListener = RechargeActivityRetryClickListener.create(this);
        buttonModel.buttonText = getString(R.string.recharge_confirm);
        buttonModel.marginTop = 8;
        models.add(buttonModel);

        //Description
        DescriptionModel descriptionModel = new DescriptionModel(String.format(getString(R.string.recharge_description), getString(R.string.app_name)));
        descriptionModel.marginTop = 8;
        models.add(descriptionModel);

        return models;
    }

    /**
     * Rebinds every row, whatever id is passed.
     */
    private void refreshAdapter(long modelID) {
        adapter.notifyDataSetChanged();
    }

    private void onHideKeyClick(View view) {
        hideKeyboard();
    }

    /**
     * An invalid amount only shows a toast; nothing is sent and no dialog appears. On valid input,
     * id 1 maps to "alipay" and any other id to "weixinpay".
     */
    private void commitRecharge(View view) {
        if (!amountListModel.inputValid()) {
            MyToast.toastText(this, getString(R.string.recharge_tip_valid), false);
        } else {
            progressDialog = ProgressDialog.create(R.string.commit);
            // The dialog stays up until a commit failure or openDetail dismisses it.
            progressDialog.show(getSupportFragmentManager(), "progress");
            CommitRechargeTask task = new CommitRechargeTask(this,
                    PayType.from(selectedPayId == 1 ? "alipay" : "weixinpay"),
                    amountListModel.value, RechargeActivityUpdateCallback.create(this));
            task.start();
        }
    }

    /**
     * On failure the dialog is closed and the message is shown. On success, data is cast to Long
     * as the order id, and the payment runs on an io scheduler with results observed on the main
     * thread.
     */
    private void onCommitResult(boolean success, String msg, Object data) {
        if (!success) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            MyToast.toast(this, false, getString(R.string.commit_fail), msg);
        } else {
            orderId = (Long) data;
            // Ids 1 and 2 come from addPayTypeModels or selectPayType; any other id starts no
            // payment.
            if (selectedPayId == 1) {
                AliPayTask task = new AliPayTask(orderId, prefConfig.get().getUserId());
                cs.add(task.pay(this).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(RechargeActivityBooleanAction.create(this),
                        RechargeActivityErrorAction.create(this)));
            } else if (selectedPayId == 2) {
                WXPayTask wxPayTask = new WXPayTask(orderId, prefConfig.get().getUserId());
                cs.add(wxPayTask.pay(this).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(RechargeActivityFlagAction.create(this),
                        RechargeErrorConsumer.create(this)));
            }
        }
    }

    /**
     * Both payment providers route success and error alike to openDetail, so the detail screen
     * always opens once a payment stream reports back.
     */
    private void onWxPaySuccess(Boolean aBoolean) {
        openDetail();
    }

    private void onAliPayError(Throwable throwable) {
        openDetail();
    }

    private void onAliPaySuccess(Boolean aBoolean) {
        openDetail();
    }

    private void onWxPayError(Throwable throwable) {
        openDetail();
    }

    /**
     * Relies on progressDialog having been created in commitRecharge, which happens before any pay
     * task can report back.
     */
    private void openDetail() {
        progressDialog.dismiss();
        RechargeDetailActivity.start(this, orderId, false);
    }

    /**
     * Only selectedPayId changes here; selectedPayType keeps its startup value. The amount list is
     * told to switch presets whenever the providers' preset counts differ.
     */
    private void selectPayType(long selectId) {
        selectedPayId = selectId;
        for (PayTypeSelectModel model : payTypeModels) {
            model.selectedModelId = selectId;
        }
        amountListModel.changPayType(selectId == 1 ? "alipay" : "weixinpay", !hasUniformPopularCount());
        adapter.notifyDataSetChanged();
    }

    /**
     * True when every supports entry has the same number of popular values, and also when the list
     * is empty. For example, sizes [4, 4] return true; with [4, 6], the second entry sees size 4
     * and not 6, so it returns false.
     */
    private boolean hasUniformPopularCount() {
        // -1 marks that no entry has been seen yet, so the first entry is never compared.
        int size = -1;
        for (RechargeSupports supports : accountBalance.rechargeSupports) {
            if (size != -1 && size != supports.popularValues.size()) {
                return false;
            }
            size = supports.popularValues.size();
        }
        return true;
    }

    /**
     * Adds one selectable row per supported ALIPAY or WEIXINPAY entry, in server order, with ids 1
     * and 2 matching the existing id comment. Other pay types add no row.
     */
    private void addPayTypeModels(List<ItemViewModel> models) {
        List<PayType> payTypes = new ArrayList<>();
        for (RechargeSupports supports : accountBalance.rechargeSupports) {
            payTypes.add(PayType.from(supports.payType));
        }
        if (payTypes.contains(PayType.ALIPAY)) {
            selectedPayId = 1;
        } else if (payTypes.contains(PayType.WEIXINPAY)) {
            selectedPayId = 2;
        }

        for (PayType type : payTypes) {
            // A separator is added after every row but the final one; for example, [ALIPAY,
            // WEIXINPAY] gives alipay row, separator, weixin row.
            boolean isLast = payTypes.indexOf(type) == payTypes.size() - 1;
            if (type == PayType.ALIPAY) {
                final PayTypeSelectModel model = new PayTypeSelectModel();
                model.modelID = 1;
                model.iconResId = R.drawable.zhifubao;
                model.textFirstLine = getString(R.string.alipay);
                model.textSecondLine = getString(R.string.alipay_tips);
                // The click handler reads the id from the model it was built with, so each row
                // selects its own pay type.
                model.onTextClick = new ItemViewModel.OnItemClick(model) {
                    @Override
                    public void onClick(View view) {
                        selectPayType(this.model.modelID);
                    }
                };
                // Every row stores the currently selected id, so it can tell whether it is the
                // chosen one.
                model.selectedModelId = selectedPayId;
                payTypeModels.add(model);
                models.add(model);
                if (!isLast) {
                    models.add(getDivideLineModel());
                }
            } else if (type == PayType.WEIXINPAY) {
                final PayTypeSelectModel model = new PayTypeSelectModel();
                model.modelID = 2;
                model.iconResId = R.drawable.weixin;
                model.textFirstLine = getString(R.string.weixin);
                model.textSecondLine = getString(R.string.weixin_tips);
                model.selectedModelId = selectedPayId;
                payTypeModels.add(model);
                model.onTextClick = new ItemViewModel.OnItemClick(model) {
                    @Override
                    public void onClick(View view) {
                        selectPayType(this.model.modelID);
                    }
                };
                models.add(model);
                if (!isLast) {
                    models.add(getDivideLineModel());
                }
            }
        }
    }

    /**
     * Serializes the balance to JSON under the "balance" key that onCreate reads back.
     */
    public static void start(Activity activity, @NonNull ApiAccountBalance balance) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        intent.putExtra("balance", gson.toJson(balance));
        activity.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_recharge, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The menu's list action opens the recharge history; other items go to the base class.
        if (id == R.id.action_list) {
            RechargeListActivity.start(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * These static entry points each call the matching private instance method with the given
     * arguments.
     */
    public static void forwardAliPaySuccess(RechargeActivity instance, Boolean value) {
        instance.onAliPaySuccess(value);
    }

    public static void forwardAliPayError(RechargeActivity instance, Throwable value) {
        instance.onAliPayError(value);
    }

    public static void forwardHideKeyClick(RechargeActivity instance, View v) {
        instance.onHideKeyClick(v);
    }

    public static void forwardCommitResult(RechargeActivity instance, boolean value, String value1,
                                           Object value2) {
        instance.onCommitResult(value, value1, value2);
    }

    public static void forwardRefreshAdapter(RechargeActivity instance, long value) {
        instance.refreshAdapter(value);
    }

    public static void forwardCommitClick(RechargeActivity instance, View v) {
        instance.commitRecharge(v);
    }

    public static void forwardWxPaySuccess(RechargeActivity instance, Boolean value) {
        instance.onWxPaySuccess(value);
    }

    public static void forwardWxPayError(RechargeActivity instance, Throwable value) {
        instance.onWxPayError(value);
    }
}
