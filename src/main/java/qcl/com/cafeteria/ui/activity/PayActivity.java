/*
 * Shows the amount due for one order and the payment methods a hall offers, then pays through the
 * chosen method and closes the screen with a result. onCreate reads orderId, price and hallId from
 * the intent, shows a loading dialog and hands a runnable to the injected executor.
 * onPayInfoLoaded dismisses that dialog and fills the list from buildItemModels. Tapping a pay row
 * calls selectPayType, which stores the row's id in selectedPayId and in every row model.
 * commitPay branches on that id: 1 and 2 subscribe to an AliPayTask or WXPayTask observable, -1
 * asks the user to choose, and any other id starts a RequestPayInfoTask for the hall's common
 * type.
 */
package qcl.com.cafeteria.ui.activity;

import android.app.Activity;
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
import qcl.com.cafeteria.api.data.PayType;
import qcl.com.cafeteria.common.ExecutorProvider;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.dao.HallsPayInfoManager;
import qcl.com.cafeteria.dao.OrderManager;
import qcl.com.cafeteria.pay.AliPayTask;
import qcl.com.cafeteria.pay.WXPayTask;
import qcl.com.cafeteria.task.GetHallsPayInfoTask;
import qcl.com.cafeteria.task.RequestPayInfoTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.PayTypeSelectModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineMultiTextModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.PayClickListener;
import unnamed.PayRunnable;
import unnamed.PayUpdateFinished;
import unnamed.PayUpdateListener;

public class PayActivity extends BaseActivity {

    @InjectView(R.id.list) RecyclerView recyclerView;

    @InjectView(R.id.commitButton) View commitButton;

    /**
     * Read only when a wallet payment is committed, to get the user id for the pay task.
     */
    @Inject Lazy<PrefConfig> prefConfig;

    @Inject HallsPayInfoManager hallsPayInfoManager;

    @Inject OrderManager orderManager;

    @Inject ExecutorProvider executorProvider;

    /**
     * Created in onCreate after the order id check, so it stays null on a screen that finished
     * early.
     */
    SimpleItemAdapter adapter;

    private long orderId;

    private long hallId;

    private double price;

    private ProgressDialog progressDialog;

    /**
     * One instance reused for every divider row; see getDivideLineModel.
     */
    private ItemViewModel divideLineModel;
    /**
     * -1 means nothing is chosen yet. 1 and 2 are the wallet rows and 3 or 4 the account row built
     * in addPayTypeItems, and commitPay branches on these same numbers.
     */
    private long selectedPayId = -1L;
    /**
     * Every pay row added to the list, kept so selectPayType can update each one; addPayTypeItems
     * only appends to it and nothing clears it.
     */
    List<PayTypeSelectModel> payTypeModels = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        commitButton.setEnabled(true);
        // Missing extras fall back to -1 for both ids and 0 for the price.
        Intent intent = getIntent();
        orderId = intent.getLongExtra("orderId", -1);
        price = intent.getDoubleExtra("price", 0);
        hallId = intent.getLongExtra("hallId", -1);

        // A missing order id ends the screen with RESULT_CANCELED. onCreate returns here, so the
        // rest of the setup does not run on the finishing activity.
        if (orderId == -1) {
            MyToast.toast(this, false, getString(R.string.commit_fail), null);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // The adapter starts empty; its rows are set only when onPayInfoLoaded runs.
        adapter = new SimpleItemAdapter(this, new ArrayList<ItemViewModel>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);
        recyclerView.setClickable(false);
        recyclerView.setAdapter(adapter);

        commitButton.setOnClickListener(PayClickListener.create(this));

        // This loading dialog stays up until onPayInfoLoaded dismisses it.
        progressDialog = ProgressDialog.create(R.string.loading_data);
        progressDialog.show(getSupportFragmentManager(), "loading");

        // The loading step is handed to the injected executor instead of running inline in
        // onCreate.
        executorProvider.get().execute(PayRunnable.create(this));
    }

    /**
     * Starts the task that fetches the hall's pay information, passing a listener built around
     * this activity.
     */
    private void loadHallsPayInfo() {
        GetHallsPayInfoTask hallsPayInfoTask = new GetHallsPayInfoTask(this,
                PayUpdateListener.create(this));
        hallsPayInfoTask.start();
    }

    /**
     * The arguments are not read. The dialog is dismissed and the list rebuilt whatever the
     * outcome, so a hall with no pay types shows only the two price rows and a divider.
     */
    private void onPayInfoLoaded(boolean isSuccess, String error, Object arg) {
        progressDialog.dismiss();
        adapter.resetWithModels(buildItemModels());
    }

    private void commitPay(View view) {
        // A new commit dialog replaces the field, so every later dismiss call in this method acts
        // on it.
        progressDialog = ProgressDialog.create(R.string.commit);
        progressDialog.show(getSupportFragmentManager(), "commit");
        // Id 1 is the row built for PayType.ALIPAY.
        if (selectedPayId == 1) {
            AliPayTask aliPayTask = new AliPayTask(orderId, prefConfig.get().getUserId());
            // The payment observable is subscribed on the io scheduler and observed on the main
            // thread, so the callbacks below can touch the dialog and finish the activity.
            cs.add(aliPayTask.pay(this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {

                        @Override public void onNext(Boolean aBoolean) {
                            handlePayResult(aBoolean);
                        }

                        // Completion also closes the screen with RESULT_OK, not only
                        // handlePayResult.
                        @Override public void onCompleted() {
                            progressDialog.dismiss();
                            setResult(RESULT_OK);
                            finish();
                        }

                        // An error is the only path here that reports RESULT_CANCELED.
                        @Override public void onError(Throwable e) {
                            progressDialog.dismiss();
                            setResult(RESULT_CANCELED);
                            finish();
                        }

                        // Orders are refreshed only on success, but RESULT_OK is set either way.
                        // finish only schedules the close, so the toast after it still shows.
                        public void handlePayResult(Boolean aBoolean) {
                            if (aBoolean) {
                                orderManager.refreshAllAndNewCreate();
                            }
                            progressDialog.dismiss();
                            setResult(RESULT_OK);
                            finish();

                            String msg = aBoolean ? getString(R.string.pay_success)
                                    : getString(R.string.pay_failed);
                            MyToast.toast(PayActivity.this, aBoolean, msg, null);
                        }
                    }));
        } else if (selectedPayId == 2) {
            // Id 2 is the PayType.WEIXINPAY row; the observer below mirrors the AliPayTask one.
            WXPayTask wxPayTask = new WXPayTask(orderId, prefConfig.get().getUserId());
            cs.add(wxPayTask.pay(this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {

                        @Override public void onNext(Boolean aBoolean) {
                            handlePayResult(aBoolean);
                        }

                        @Override public void onCompleted() {
                            progressDialog.dismiss();
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override public void onError(Throwable e) {
                            progressDialog.dismiss();
                            setResult(RESULT_CANCELED);
                            finish();
                        }

                        public void handlePayResult(Boolean aBoolean) {
                            if (aBoolean) {
                                orderManager.refreshAllAndNewCreate();
                            }
                            progressDialog.dismiss();
                            setResult(RESULT_OK);
                            finish();

                            String msg = aBoolean ? getString(R.string.pay_success)
                                    : getString(R.string.pay_failed);
                            MyToast.toast(PayActivity.this, aBoolean, msg, null);
                        }
                    }));

        } else if (selectedPayId == -1) {
            // -1 is the initial value, so nothing was chosen: the user is prompted, the dialog
            // closes and the screen stays open.
            MyToast.toastText(this, getString(R.string.please_select_paytype), false);
            progressDialog.dismiss();
        } else {
            // The remaining ids are the account rows, 3 for CCP and 4 for COMMON. Both go through
            // RequestPayInfoTask with the hall's common type.
            RequestPayInfoTask requestPayInfoTask =
                    new RequestPayInfoTask(PayActivity.this,
                            hallsPayInfoManager.getCommonType(hallId), orderId,
                            PayUpdateFinished.create(this));
            requestPayInfoTask.start();
        }
    }

    /**
     * Closes the screen the same way as the wallet branches: orders refresh only on success and
     * RESULT_OK is set in both cases. Here the error text is also passed to the toast.
     */
    private void onPayFinished(boolean isSuccess, String error, Object arg) {
        if (isSuccess) {
            orderManager.refreshAllAndNewCreate();
        }
        progressDialog.dismiss();
        setResult(RESULT_OK);
        finish();

        String msg = isSuccess ? getString(R.string.pay_success) : getString(R.string.pay_failed);
        MyToast.toast(PayActivity.this, isSuccess, msg, error);
    }

    /**
     * Builds the rows in display order: order total, amount to pay by third party, a divider, then
     * the pay rows. Both price rows show the same formatted price in the pay_red color.
     */
    private List<ItemViewModel> buildItemModels() {
        List<ItemViewModel> models = new ArrayList<ItemViewModel>();

        String priceString = CurrencyUtil.format(price, PrefConfig.getPriceCurrencyDetail(), true, false, false);
        int color = getResources().getColor(R.color.pay_red);
        SingleLineMultiTextModel payInfoModel1 = new SingleLineMultiTextModel();
        payInfoModel1.textColor = color;
        payInfoModel1.textRightColor = color;
        payInfoModel1.backgroundRes = R.color.pay_item_background;
        payInfoModel1.marginTop = 1;
        payInfoModel1.textRes = getString(R.string.order_total);
        payInfoModel1.textRightRes = priceString;
        payInfoModel1.iconVisible = View.GONE;
        models.add(payInfoModel1);
        SingleLineMultiTextModel model = new SingleLineMultiTextModel();
        model.textRes = getString(R.string.use_third_part_pay);
        model.textRightColor = color;
        model.textRightRes = priceString;
        model.marginTop = 37;
        model.iconVisible = View.GONE;
        models.add(model);
        models.add(getDivideLineModel());
        addPayTypeItems(models);
        return models;
    }

    /**
     * Each pay row stores the selected id itself rather than a flag. notifyDataSetChanged then
     * redraws the whole list.
     */
    private void selectPayType(long id) {
        selectedPayId = id;
        //遍历更改所有的model
        for (PayTypeSelectModel m : payTypeModels) {
            m.selectedModelId = id;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * At most one account row comes first, and CCP wins over COMMON: a hall listing both gets only
     * id 3. Wallet rows follow in list order, and other pay types add nothing in the loop.
     */
    private void addPayTypeItems(List<ItemViewModel> models) {
        List<PayType> list = hallsPayInfoManager.getPayInfoByHallId(hallId);

        if (list.contains(PayType.CCP)) {
            PayTypeSelectModel model = new PayTypeSelectModel();
            model.modelID = 3;
            model.iconResId = R.mipmap.icon3;
            model.textFirstLine = getString(R.string.default_account);
            model.textSecondLine = getString(R.string.default_account_tips);
            // The row copies the current selection, so a rebuilt list keeps the mark.
            model.selectedModelId = selectedPayId;
            payTypeModels.add(model);
            // The handler reads modelID from the captured model, so each row selects its own id.
            model.onTextClick = new ItemViewModel.OnItemClick(model) {
                @Override
                public void onClick(View view) {
                    selectPayType(model.modelID);
                }
            };
            models.add(model);
            models.add(getDivideLineModel());
        } else if (list.contains(PayType.COMMON)) {
            PayTypeSelectModel model = new PayTypeSelectModel();
            model.modelID = 4;
            model.iconResId = R.mipmap.icon3;
            model.textFirstLine = getString(R.string.default_account);
            model.textSecondLine = getString(R.string.default_account_tips);
            model.selectedModelId = selectedPayId;
            payTypeModels.add(model);
            model.onTextClick = new ItemViewModel.OnItemClick(model) {
                @Override
                public void onClick(View view) {
                    selectPayType(model.modelID);
                }
            };
            models.add(model);
            models.add(getDivideLineModel());
        }

        for (PayType payType : list) {
            // indexOf finds the first equal entry, and a wallet row gets a divider unless it is
            // the list's final entry. Example: for [ALIPAY, WEIXINPAY], ALIPAY at index 0 gets a
            // divider and WEIXINPAY at index 1 (size minus 1) does not.
            boolean isLast = list.indexOf(payType) == list.size() - 1;
            if (payType == PayType.ALIPAY) {
                PayTypeSelectModel model = new PayTypeSelectModel();
                model.modelID = 1;
                model.iconResId = R.drawable.zhifubao;
                model.textFirstLine = getString(R.string.alipay);
                model.textSecondLine = getString(R.string.alipay_tips);
                model.onTextClick = new ItemViewModel.OnItemClick(model) {
                    @Override
                    public void onClick(View view) {
                        selectPayType(model.modelID);
                    }
                };
                model.selectedModelId = selectedPayId;
                payTypeModels.add(model);
                models.add(model);

                if (!isLast) {
                    models.add(getDivideLineModel());
                }
            } else if (payType == PayType.WEIXINPAY) {
                PayTypeSelectModel model = new PayTypeSelectModel();
                model.modelID = 2;
                model.iconResId = R.drawable.weixin;
                model.textFirstLine = getString(R.string.weixin);
                model.textSecondLine = getString(R.string.weixin_tips);
                model.selectedModelId = selectedPayId;
                payTypeModels.add(model);
                model.onTextClick = new ItemViewModel.OnItemClick(model) {
                    @Override
                    public void onClick(View view) {
                        selectPayType(model.modelID);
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
     * Creates one divider model on first use and returns that same instance every time, so the
     * list can hold it several times.
     */
    private ItemViewModel getDivideLineModel() {
        if (divideLineModel == null) {
            divideLineModel = new ItemViewModel();
            divideLineModel.itemType = ItemType.KIND_DIVIDE_LINE.value();
        }

        return divideLineModel;
    }

    /**
     * A plain launch; nothing is returned to the caller.
     */
    public static void start(Context context, long orderId, double price, long hallId) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("price", price);
        intent.putExtra("hallId", hallId);
        context.startActivity(intent);
    }

    /**
     * Launches for a result with request code 101. The caller receives the result codes set in
     * this class.
     */
    public static void startR(Activity context, long orderId, double price, long hallId) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("price", price);
        intent.putExtra("hallId", hallId);
        context.startActivityForResult(intent, 101);
    }

    /**
     * Public static forwarders to the private steps, so code outside the class can invoke them on
     * a given activity.
     */
    public static void commitPayFrom(PayActivity activity, View view) {
        activity.commitPay(view);
    }

    public static void onPayFinishedFrom(PayActivity activity, boolean isSuccess, String error,
            Object arg) {
        activity.onPayFinished(isSuccess, error, arg);
    }

    /**
     * Same pattern as above, for the loading steps.
     */
    public static void loadHallsPayInfoFrom(PayActivity activity) {
        activity.loadHallsPayInfo();
    }

    public static void onPayInfoLoadedFrom(PayActivity activity, boolean isSuccess, String error,
            Object arg) {
        activity.onPayInfoLoaded(isSuccess, error, arg);
    }
}
