/*
 * Shows a refund form for one locally stored order and submits it through RefundOrderTask.
 * onCreate loads the order by the orderId extra and fills in the amount, a contact phone and the
 * refund type. The phone can be edited in a popup before submitting. Submitting shows a progress
 * dialog; when the task reports back, the screen toasts the outcome and closes on both success and
 * failure.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiOrder;
import qcl.com.cafeteria.api.data.RefundParam;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.dao.OrderManager;
import qcl.com.cafeteria.internal.DonNotStrip;
import qcl.com.cafeteria.task.RefundOrderTask;
import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

public class RefundActivity extends BaseActivity {

  @InjectView(R.id.refundAmountText)
  TextView refundAmountText;

  @InjectView(R.id.phoneText)
  TextView phoneText;

  @InjectView(R.id.refundTypeText)
  TextView refundTypeText;

  ApiOrder order;

  @Inject
  OrderManager orderManager;

  @Inject
  Lazy<PrefConfig> prefConfig;

  ProgressDialog progressDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_refund);
    // A missing orderId extra is looked up as -1. When no order is found, the screen finishes and
    // returns before any view is filled, so later methods can rely on order being non-null.
    order = orderManager.getOrderById(getIntent().getLongExtra("orderId", -1));
    if (order == null) {
      MyToast.toast(this, false, getString(R.string.refund_failed), getString(R.string.order_not_found));
      finish();
      return;
    }
    refundTypeText.setText(getRefundTypeText());
    // Filled in from the stored user profile; onInputPhone can replace it.
    phoneText.setText(prefConfig.get().getUserInfo().phoneNumber);
    refundAmountText.setText(CurrencyUtil.format(order.totalPrice, PrefConfig.getPriceCurrencyDetail(), true, true, false));

  }

  private String getRefundTypeText() {
    // Automatic refund applies while stopCancelTime is still after server time: stopCancelTime
    // 1000 and server time 900 give refund_auto, while server time 1000 gives refund_in_hall.
    boolean canBeCancel = order.stopCancelTime > prefConfig.get().getServerTime();
    return canBeCancel ? getString(R.string.refund_auto) : getString(R.string.refund_in_hall);

  }


  @DonNotStrip
  public void onCommitClick(View view) {
    RefundParam param = new RefundParam();
    param.orderId = order.orderId;
    // The phone is read from the view, so an edited number is the one sent.
    param.phoneNumber = phoneText.getText().toString();
    progressDialog = ProgressDialog.create(R.string.delete_order);
    progressDialog.show(getSupportFragmentManager(), "progress");
    RefundOrderTask task
        = new RefundOrderTask(this, param, new UpdaterBase.OnUpdateFinished() {
      @Override
      public void onUpdateFinished(boolean success, String msg, @Nullable Object data) {
        progressDialog.dismiss();
        MyToast.toast(RefundActivity.this, success,
            success ? getString(R.string.refund_success) : getString(R.string.refund_failed), msg);
        // Finishes after the toast whatever the outcome.
        finish();
      }
    });
    task.start();
  }

  public static void start(Context context, long orderId) {
    Intent intent = new Intent(context, RefundActivity.class);
    intent.putExtra("orderId", orderId);
    context.startActivity(intent);
  }

  @DonNotStrip
  public void onInputPhone(View view) {
    EditTextFragment.create(getString(R.string.please_input_phone_number), phoneText.getText().toString(),
        getString(R.string.contract_type), data -> setPhoneOnUiThread(data),
        3).show(getSupportFragmentManager(), "edit");
  }

  private void setPhoneOnUiThread(String data) {
    // runOnUiThread runs at once on the main thread and posts otherwise, so the popup's callback
    // may arrive on any thread.
    runOnUiThread(() -> setPhoneText(data));
  }

  private void setPhoneText(String data) {
    phoneText.setText(data);
  }

  /**
   * Static forwarders to the private phone setters so code outside this class can call them.
   */
  public static void handleEditResult(RefundActivity activity, String data) {
    activity.setPhoneOnUiThread(data);
  }

  public static void runWithText(RefundActivity activity, String data) {
    activity.setPhoneText(data);
  }
}
