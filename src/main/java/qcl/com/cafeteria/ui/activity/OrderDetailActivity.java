/*
 * Shows one order's details as a read-only list. start serializes the order to JSON in the "order"
 * extra, and onCreate parses it back. buildItemModels turns the order into row view models for
 * SimpleItemAdapter: dish rows, an optional total row, then label/value rows. While building the
 * rows it also derives an OrderStatusRes from the order and the server time held in preferences.
 * That status object decides which of the two bottom buttons appear, their text and colour, and
 * what each click runs; when its action reports back, the activity finishes.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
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
import qcl.com.cafeteria.api.data.ApiOrder;
import qcl.com.cafeteria.api.data.ApiOrderDish;
import qcl.com.cafeteria.api.data.PayStatus;
import qcl.com.cafeteria.api.data.PayType;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.ViewModel.DishInOrderDetailModel;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.OrderTotalModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineMultiTextModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.OrderStatusRes;

import roboguice.inject.InjectView;

import unnamed.OrderDetailClickListener;
import unnamed.OrderDetailSecondClickListener;
import unnamed.OrderDetailResultCallback;
import unnamed.OrderDetailSecondResultCallback;

public class OrderDetailActivity extends BaseActivity {
    /**
     * One shared instance does both jobs: start writes the order with it and onCreate reads it
     * back, so both sides use the same JSON format.
     */
    public static Gson gson = new Gson();

    @Inject
    Lazy<PrefConfig> prefConfig;

    ApiOrder order;

    /**
     * Assigned only inside buildItemModels; both click handlers read it, so they depend on
     * buildItemModels having already run from onCreate.
     */
    OrderStatusRes orderStatus;

    @InjectView(R.id.list)
    RecyclerView itemList;

    @InjectView(R.id.buttonLayout)
    View buttonLayout;

    @InjectView(R.id.button1)
    TextView firstButton;

    @InjectView(R.id.button2)
    TextView secondButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The order must be parsed before the adapter is built, because buildItemModels reads it
        // and dereferences its dishes list.
        order = gson.fromJson(getStringExtra("order"), ApiOrder.class);
        itemList.setHasFixedSize(true);
        itemList.setLongClickable(false);
        itemList.setClickable(false);
        itemList.setLayoutManager(new LinearLayoutManager(this));
        // buildItemModels also shows or hides the bottom buttons, so it must run after
        // setContentView, when the injected views exist.
        itemList.setAdapter(new SimpleItemAdapter(this, buildItemModels()));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Rows are added in display order. A marginBottom of 1 separates rows within a group, and 10
     * closes a group: after the total row, and after the period row. Setting up the buttons is a
     * side effect of this method.
     */
    private List<ItemViewModel> buildItemModels() {
        long serverTime = prefConfig.get().getServerTime();

        // The status combines whether the order can be deleted and paid at the stored server time
        // with its order status, mark flag, pay status and third-party-pay flag.
        orderStatus = OrderStatusRes.fromV2OrderStatus(
                order.canBeDeleted(serverTime),
                ApiOrder.OrderStatus.from(order.orderStatus),
                order.canBeMarked,
                PayStatus.from(order.payStatus),
                order.isThirdPay(),
                order.canBePayed(prefConfig.get().getServerTime())
        );
        List<ItemViewModel> list = new ArrayList<>();
        for (ApiOrderDish dish : order.dishes) {
            DishInOrderDetailModel dishInOrderDetailModel = new DishInOrderDetailModel();
            dishInOrderDetailModel.marginBottom = 1;
            dishInOrderDetailModel.dish = dish;
            list.add(dishInOrderDetailModel);
        }

        // The total row appears only when there is at least one dish. With an empty dish list, the
        // first row is the order-type row.
        if (order.dishes.size() > 0) {
            OrderTotalModel orderTotalModel = new OrderTotalModel();
            orderTotalModel.marginBottom = 10;
            orderTotalModel.order = order;
            list.add(orderTotalModel);
        }

        SingleLineMultiTextModel m = new SingleLineMultiTextModel();
        m.textRes = getString(R.string.order_type);
        // The CV-type flag also switches the labels of the hall and period rows below.
        m.textRightRes = order.isCVType() ? getString(R.string.cv) : getString(R.string.normal_order);
        m.iconVisible = View.GONE;
        m.marginBottom = 1;
        list.add(m);

        SingleLineMultiTextModel orderStatusModel = new SingleLineMultiTextModel();
        orderStatusModel.textRes = getString(R.string.order_status);
        orderStatusModel.textRightRes = getString(orderStatus.orderStatusText);
        orderStatusModel.iconVisible = View.GONE;
        orderStatusModel.marginBottom = 1;
        list.add(orderStatusModel);

        SingleLineMultiTextModel hallNameModel = new SingleLineMultiTextModel();
        hallNameModel.textRes = order.isCVType() ? getString(R.string.cv_hall_name) : getString(R.string.hall_name);
        hallNameModel.textRightRes = order.hallName;
        hallNameModel.iconVisible = View.GONE;
        hallNameModel.marginBottom = 1;
        list.add(hallNameModel);

        SingleLineMultiTextModel periodModel = new SingleLineMultiTextModel();
        periodModel.textRes = order.isCVType() ? getString(R.string.cv_period) : getString(R.string.normal_period);
        periodModel.textRightRes = order.periodName;
        periodModel.iconVisible = View.GONE;
        periodModel.marginBottom = 10;
        list.add(periodModel);

        SingleLineMultiTextModel singleLineMultiTextModel = new SingleLineMultiTextModel();
        singleLineMultiTextModel.textRes = getString(R.string.order_no);
        singleLineMultiTextModel.textRightRes = order.orderNo;
        singleLineMultiTextModel.iconVisible = View.GONE;
        singleLineMultiTextModel.marginBottom = 1;
        list.add(singleLineMultiTextModel);

        SingleLineMultiTextModel contractPeople = new SingleLineMultiTextModel();
        contractPeople.textRes = getString(R.string.contract_people);
        // The two contact rows come from the stored user info, not from the order.
        contractPeople.textRightRes = prefConfig.get().getUserInfo().userName;
        contractPeople.iconVisible = View.GONE;
        contractPeople.marginBottom = 1;
        list.add(contractPeople);


        SingleLineMultiTextModel contractType = new SingleLineMultiTextModel();
        contractType.textRes = getString(R.string.contract_type);
        contractType.textRightRes = prefConfig.get().getUserInfo().phoneNumber;
        contractType.iconVisible = View.GONE;
        contractType.marginBottom = 1;
        list.add(contractType);

        m = new SingleLineMultiTextModel();
        m.textRes = getString(R.string.pay_type);
        PayType payType = PayType.from(order.payType);
        switch (payType) {
            case ALIPAY:
                m.textRightRes = getString(R.string.alipay);
                break;

            case WEIXINPAY:
                m.textRightRes = getString(R.string.weixin);
                break;

            // Any pay type other than ALIPAY or WEIXINPAY is shown as the default account.
            default:
                m.textRightRes = getString(R.string.default_account);
                break;
        }
        m.iconVisible = View.GONE;
        m.marginBottom = 1;
        list.add(m);

        m = new SingleLineMultiTextModel();
        m.textRes = getString(R.string.order_time);
        m.textRightRes = FormatUtil.formatDateDetailZH(order.orderDate);
        m.iconVisible = View.GONE;
        m.marginBottom = 1;
        list.add(m);

        // When the layout flag is not VISIBLE, neither the layout nor the buttons are touched, so
        // they keep the visibility they were inflated with.
        if (orderStatus.buttonLayoutVisible == View.VISIBLE) {
            buttonLayout.setVisibility(View.VISIBLE);

            if (orderStatus.buttonVisible == View.VISIBLE) {
                firstButton.setVisibility(View.VISIBLE);
                firstButton.setText(orderStatus.buttonText);
                firstButton.setTextColor(getResources().getColor(orderStatus.buttonTextColorInOrderDetail));
                // The listener reaches the private onPrimaryButtonClick through the static
                // dispatchPrimaryButtonClick below.
                firstButton.setOnClickListener(OrderDetailClickListener.create(this));
            } else {
                firstButton.setVisibility(View.GONE);
            }

            if (orderStatus.button1Visible == View.VISIBLE) {
                secondButton.setVisibility(View.VISIBLE);
                secondButton.setText(orderStatus.button1Text);
                secondButton.setTextColor(getResources().getColor(orderStatus.button1TextColorInOrderDetail));
                // Works like the first button, but reaches onSecondaryButtonClick through
                // dispatchSecondaryButtonClick.
                secondButton.setOnClickListener(OrderDetailSecondClickListener.create(this));
            } else {
                secondButton.setVisibility(View.GONE);
            }
        }
        return list;
    }

    /**
     * The primary button's completion goes to the result callback, which ends in
     * onPrimaryActionDone.
     */
    private void onPrimaryButtonClick(View view) {
        orderStatus.onButtonClick(this, order, OrderDetailResultCallback.create(this));
    }

    /**
     * The succeed flag is ignored: the screen closes after both success and failure.
     */
    private void onPrimaryActionDone(boolean succeed) {
        finish();
    }

    /**
     * Runs the status object's second-button action and closes on
     * completion.
     */
    private void onSecondaryButtonClick(View view) {
        orderStatus.onButton1Click(this, order, OrderDetailSecondResultCallback.create(this));
    }

    /**
     * Like onPrimaryActionDone, this closes the screen whatever the value of succeed.
     */
    private void onSecondaryActionDone(boolean succeed) {
        finish();
    }

    /**
     * Uses the same "order" extra key and the same Gson instance that onCreate reads with.
     */
    public static void start(Context context, @NonNull ApiOrder order) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order", gson.toJson(order));
        context.startActivity(intent);
    }

    // Entry points used by the listener and callback classes to reach the private handlers.
    public static void dispatchPrimaryButtonClick(OrderDetailActivity activity, View view) {
        activity.onPrimaryButtonClick(view);
    }

    public static void dispatchSecondaryActionDone(OrderDetailActivity activity, boolean z) {
        activity.onSecondaryActionDone(z);
    }

    public static void dispatchSecondaryButtonClick(OrderDetailActivity activity, View view) {
        activity.onSecondaryButtonClick(view);
    }

    public static void dispatchPrimaryActionDone(OrderDetailActivity activity, boolean z) {
        activity.onPrimaryActionDone(z);
    }
}
