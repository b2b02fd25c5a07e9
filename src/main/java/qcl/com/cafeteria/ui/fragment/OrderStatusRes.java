/*
 * Maps an order's server-side state to how it is drawn and what its buttons do: a status label
 * with its color, a main button, an optional second button, and whether the button row shows at
 * all. fromV2OrderStatus picks one constant by checking the pay status first, then the order
 * status and the caller's flags. Each constant's constructor runs setUp, which resets the shared
 * fields to defaults before that constant's override changes some of them. The click handlers
 * either delete the order (confirm dialog, then progress dialog, then DeleteOrderTask) or open the
 * pay, refund or mark screen, and then report to an optional OnResult.
 */
package qcl.com.cafeteria.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiOrder;
import qcl.com.cafeteria.api.data.PayStatus;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.task.DeleteOrderTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.OnResult;
import qcl.com.cafeteria.ui.activity.OrderMarkActivity;
import qcl.com.cafeteria.ui.activity.PayActivity;
import qcl.com.cafeteria.ui.activity.RefundActivity;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

public enum OrderStatusRes {


    /**
     * Shows a delete button and the unconsumed label; clicking asks for confirmation before
     * deleting.
     */
    UNCONSUMED_CAN_BE_MODIFIED(1) {
        @Override
        public void setUp() {
            super.setUp();
            buttonBackground = R.drawable.round_delete_button_background;
            buttonTextColor = R.color.text_normal;
            buttonText = R.string.delete_order;
            orderStatusText = R.string.unconsumed;
            orderStatusTextColor = R.color.have_not_consumed_color;
            buttonTextColorInOrderDetail = R.color.delete_color;
        }

        @Override
        public void onButtonClick(Context context, ApiOrder order, OnResult onResult) {
            // The lambda runs deleteOrder, so nothing is deleted until ModelDialog invokes it.
            ModelDialog modelDialog = ModelDialog.create(context.getString(R.string.sure_to_delete),
                    () -> deleteOrder(context, order, onResult));
            // The context must be a BaseActivity, or this cast throws ClassCastException.
            modelDialog.show(((BaseActivity) context).getSupportFragmentManager(), "model");
        }

        private void deleteOrder(Context context, ApiOrder order, OnResult result) {
            // The progress dialog is shown before the task starts so it covers the whole request;
            // onOrderDeleted dismisses it.
            ProgressDialog dialog = ProgressDialog.create(R.string.delete);
            dialog.show(((BaseActivity) context).getSupportFragmentManager(), "progress");
            // The callback captures the dialog, context and result, so the completion handler can
            // close the dialog and report without any fields.
            DeleteOrderTask deleteOrderUpdater = new DeleteOrderTask(context, order.orderId,
                    (success, msg, data) -> onOrderDeleted(dialog, context, result, success, msg, data));
            deleteOrderUpdater.start();
        }

        private void onOrderDeleted(ProgressDialog dialog, Context context, OnResult result, boolean success,
                String msg, Object data) {
            // Dismisses the dialog before the toast, on success and on failure alike.
            dialog.dismiss();
            // Picks the success or failure text from success and also passes the server message;
            // the context is cast to Activity here.
            MyToast.toast((Activity) context, success,
                    success ? ResourceUtil.getString(R.string.delete_order_success)
                    : ResourceUtil.getString(R.string.delete_order_failed), msg);
            // OnResult is optional; a null callback only skips the report.
            if (result != null) {
                result.onResult(success);
            }
        }

        @Override
        public boolean filterUnMarkedOrder(ApiOrder order) {
            return false;
        }
    },


    /**
     * Sets buttonLayoutVisible to GONE, which hides the whole button row no matter what
     * buttonVisible holds.
     */
    UNCONSUMED_CANNOT_BE_MODIFIED(2) {
        @Override
        public void setUp() {
            super.setUp();
            buttonLayoutVisible = View.GONE;
            orderStatusText = R.string.unconsumed;
            orderStatusTextColor = R.color.have_not_consumed_color;
        }

        @Override
        public boolean filterUnMarkedOrder(ApiOrder order) {
            return false;
        }
    },


    MARKED(3) {
        @Override
        public void setUp() {
            super.setUp();
            buttonLayoutVisible = View.GONE;
            orderStatusTextColor = R.color.french_consumed;
            orderStatusText = R.string.marked;
        }

        @Override
        public boolean filterUnMarkedOrder(ApiOrder order) {
            return false;
        }
    },


    /**
     * Keeps the default round_pay_button_background, because only the text and colors are
     * overridden here.
     */
    UNMARKED(4) {
        @Override
        public void setUp() {
            super.setUp();


            buttonTextColor = R.color.have_not_consumed_color;
            buttonText = R.string.mark;
            buttonTextColorInOrderDetail = R.color.text_pop_ok;


            orderStatusTextColor = R.color.french_consumed;
            orderStatusText = R.string.consumed;
        }

        @Override
        public void onButtonClick(Context context, ApiOrder order, OnResult onResult) {
            // Reports true as soon as the mark screen is launched, not when marking finishes.
            OrderMarkActivity.start(context, order.orderId);
            if (onResult != null) {
                onResult.onResult(true);
            }
        }

        @Override
        public boolean filterUnMarkedOrder(ApiOrder order) {
            // True only for a non-null order with at least one dish; a null or empty dish list
            // gives false.
            return order != null && !(order.dishes == null || order.dishes.size() == 0);
        }
    },


    /**
     * orderStatusTextColor is not overridden, so it keeps the default text_normal.
     */
    MARK_EXPIRE(5) {
        @Override
        public void setUp() {
            super.setUp();


            buttonLayoutVisible = View.GONE;
            orderStatusText = R.string.marked_expire;
        }

        @Override
        public boolean filterUnMarkedOrder(ApiOrder order) {
            return false;
        }
    },


    CANCELED(6) {
        @Override
        public void setUp() {
            super.setUp();
            buttonLayoutVisible = View.GONE;
            orderStatusText = R.string.canceled;
        }

        @Override
        public boolean filterUnMarkedOrder(ApiOrder order) {
            return false;
        }
    },


    UNMARKED_CANNOT_BE_MARKED(7) {
        @Override
        public void setUp() {
            super.setUp();

            buttonLayoutVisible = View.GONE;

            orderStatusTextColor = R.color.french_consumed;
            orderStatusText = R.string.consumed;
        }

        @Override
        public boolean filterUnMarkedOrder(ApiOrder order) {
            return false;
        }
    },


    /**
     * The only constant that turns on button1: the main button pays and the second button deletes.
     */
    NEW_CREATE_TO_BE_PAYED(8) {
        @Override
        public void setUp() {
            super.setUp();

            buttonVisible = View.VISIBLE;
            buttonText = R.string.pay;
            buttonTextColorInOrderDetail = R.color.text_pop_ok;
            buttonBackground = R.drawable.round_pay_button_background;
            buttonTextColor = R.color.normal_order_bg;


            button1Visible = View.VISIBLE;
            button1Text = R.string.delete_order;
            button1TextColorInOrderDetail = R.color.delete_color;
            button1Background = R.drawable.round_delete_button_background;
            button1TextColor = R.color.have_not_consumed_color;

            orderStatusTextColor = R.color.have_not_consumed_color;
            orderStatusText = R.string.not_payed;
        }

        @Override
        public void onButtonClick(Context context, ApiOrder order, OnResult onResult) {
            // Passes the order id, total price and hall id to the pay screen, then reports true
            // right away.
            PayActivity.start(context, order.orderId, order.totalPrice, order.hallId);
            if (onResult != null) {
                onResult.onResult(true);
            }
        }

        @Override
        public void onButton1Click(Context context, ApiOrder order, OnResult onResult) {
            // Uses the same confirm-then-delete flow as UNCONSUMED_CAN_BE_MODIFIED, but on the
            // second button. Each constant body keeps its own private copy of these helpers.
            ModelDialog modelDialog = ModelDialog.create(context.getString(R.string.sure_to_delete),
                    () -> deleteOrder(context, order, onResult));
            modelDialog.show(((BaseActivity) context).getSupportFragmentManager(), "model");
        }

        private void deleteOrder(Context context, ApiOrder order, OnResult result) {
            ProgressDialog dialog = ProgressDialog.create(R.string.delete);
            dialog.show(((BaseActivity) context).getSupportFragmentManager(), "progress");
            DeleteOrderTask deleteOrderUpdater = new DeleteOrderTask(context, order.orderId,
                    (success, msg, data) -> onOrderDeleted(dialog, context, result, success, msg, data));
            deleteOrderUpdater.start();
        }

        private void onOrderDeleted(ProgressDialog dialog, Context context, OnResult result, boolean success,
                String msg, Object data) {
            dialog.dismiss();
            MyToast.toast((Activity) context, success,
                    success ? ResourceUtil.getString(R.string.delete_order_success)
                    : ResourceUtil.getString(R.string.delete_order_failed), msg);
            if (result != null) {
                result.onResult(success);
            }
        }

        @Override
        public boolean filterUnMarkedOrder(ApiOrder order) {
            return true;
        }
    },


    /**
     * A single refund button; the label reads not consumed.
     */
    NEW_CREATE_CAN_REFUND(9) {
        @Override
        public void setUp() {
            super.setUp();

            buttonVisible = View.VISIBLE;
            buttonText = R.string.refund;
            buttonTextColorInOrderDetail = R.color.text_pop_ok;
            buttonBackground = R.drawable.round_pay_button_background;
            buttonTextColor = R.color.normal_order_bg;

            orderStatusTextColor = R.color.have_not_consumed_color;
            orderStatusText = R.string.not_consumed;
        }

        @Override
        public void onButtonClick(Context context, ApiOrder order, OnResult onResult) {
            // Reports true once the refund screen is launched, whatever happens there.
            RefundActivity.start(context, order.orderId);
            if (onResult != null) {
                onResult.onResult(true);
            }
        }

        @Override
        public boolean filterUnMarkedOrder(ApiOrder order) {
            return true;
        }
    },


    CANCELLED_REFUNDING(10) {
        @Override
        public void setUp() {
            super.setUp();
            buttonLayoutVisible = View.GONE;

            orderStatusTextColor = R.color.have_not_consumed_color;
            orderStatusText = R.string.redunding;
        }

        @Override
        public boolean filterUnMarkedOrder(ApiOrder order) {
            return true;
        }
    },


    CANCELLED_REFUNDED_ONLINE(11) {
        @Override
        public void setUp() {
            super.setUp();

            buttonLayoutVisible = View.GONE;

            orderStatusTextColor = R.color.text_normal;
            orderStatusText = R.string.redunded_online;
        }

        @Override
        public boolean filterUnMarkedOrder(ApiOrder order) {
            return true;
        }
    },


    /**
     * A single delete button on an unpaid order; fromV2OrderStatus picks it when the order cannot
     * be paid.
     */
    NEW_CREATE_CAN_DELETE(12) {
        @Override
        public void setUp() {
            super.setUp();

            buttonVisible = View.VISIBLE;
            buttonText = R.string.delete_order;
            buttonTextColorInOrderDetail = R.color.delete_color;
            buttonBackground = R.drawable.round_delete_button_background;
            buttonTextColor = R.color.text_normal;

            orderStatusTextColor = R.color.have_not_consumed_color;
            orderStatusText = R.string.not_payed;
        }

        @Override
        public void onButtonClick(Context context, ApiOrder order, OnResult onResult) {
            ModelDialog modelDialog = ModelDialog.create(context.getString(R.string.sure_to_delete),
                    () -> deleteOrder(context, order, onResult));
            modelDialog.show(((BaseActivity) context).getSupportFragmentManager(), "model");
        }

        private void deleteOrder(Context context, ApiOrder order, OnResult result) {
            ProgressDialog dialog = ProgressDialog.create(R.string.delete);
            dialog.show(((BaseActivity) context).getSupportFragmentManager(), "progress");
            DeleteOrderTask deleteOrderUpdater = new DeleteOrderTask(context, order.orderId,
                    (success, msg, data) -> onOrderDeleted(dialog, context, result, success, msg, data));
            deleteOrderUpdater.start();
        }

        private void onOrderDeleted(ProgressDialog dialog, Context context, OnResult result, boolean success,
                String msg, Object data) {
            dialog.dismiss();
            MyToast.toast((Activity) context, success,
                    success ? ResourceUtil.getString(R.string.delete_order_success)
                    : ResourceUtil.getString(R.string.delete_order_failed), msg);
            if (result != null) {
                result.onResult(success);
            }
        }

        @Override
        public boolean filterUnMarkedOrder(ApiOrder order) {
            return true;
        }
    },


    CANCELLED_REFUNDED_OFFLINE(13) {
        @Override
        public void setUp() {
            super.setUp();
            buttonLayoutVisible = View.GONE;

            orderStatusTextColor = R.color.text_normal;
            orderStatusText = R.string.redunded_offline;
        }

        @Override
        public boolean filterUnMarkedOrder(ApiOrder order) {
            return true;
        }
    };

    /**
     * The number each constant is built with, 1 to 13 in declaration order.
     */
    private final int statusCode;


    /**
     * Holds a View visibility constant (VISIBLE or GONE), like the other *Visible fields.
     */
    public int buttonVisible;

    public int buttonBackground;

    /**
     * A string resource id; setUp defaults it to R.string.empty.
     */
    public int buttonText;

    public int buttonTextColor;

    /**
     * setUp does not reset this, so it stays 0, the int default, for constants that never set it.
     */
    public int buttonTextColorInOrderDetail;

    public int orderStatusText;

    public int orderStatusTextColor;


    public int button1Visible;

    public int button1Background;

    public int button1Text;

    public int button1TextColor;

    /**
     * Like buttonTextColorInOrderDetail, it is not reset in setUp; only NEW_CREATE_TO_BE_PAYED
     * sets it.
     */
    public int button1TextColorInOrderDetail;


    /**
     * Controls the container of both buttons. GONE here overrides the visibility of each button.
     */
    public int buttonLayoutVisible;

    /**
     * Runs once per constant when the enum class loads. The values then stay fixed unless some
     * caller assigns the public fields.
     */
    OrderStatusRes(int status) {
        statusCode = status;
        setUp();
    }

    /**
     * Defaults every override builds on. Each override calls super.setUp() first and then
     * overwrites fields; in the other order, the defaults would erase the constant's values.
     */
    public void setUp() {

        buttonVisible = View.VISIBLE;

        buttonBackground = R.drawable.round_pay_button_background;

        buttonText = R.string.empty;

        buttonTextColor = R.color.button_text;

        orderStatusText = R.string.empty;

        orderStatusTextColor = R.color.text_normal;


        button1Visible = View.GONE;

        button1Background = R.drawable.round_delete_button_background;

        button1Text = R.string.empty;

        button1TextColor = R.color.text_normal;

        buttonLayoutVisible = View.VISIBLE;
    }

    /**
     * The refund pay statuses win over any order status. Example: NEW_CREATED and PAYED,
     * third-party and modifiable, gives NEW_CREATE_CAN_REFUND. The same order that is not
     * third-party gives UNCONSUMED_CAN_BE_MODIFIED, and a third-party order that is not modifiable
     * gives UNCONSUMED_CANNOT_BE_MODIFIED.
     */
    public static OrderStatusRes fromV2OrderStatus(boolean isUnconsumedButModifiable,
                                                   @NonNull ApiOrder.OrderStatus orderStatus,
                                                   boolean isUnmarkedButMarkable,
                                                   @NonNull PayStatus payStatus,
                                                   boolean isThirdPartOrder,
                                                   boolean canOrderBePayed
    ) {
        OrderStatusRes res;
        // A null payStatus makes this switch throw NullPointerException, hence the @NonNull.
        switch (payStatus) {
            // REFUNDING, REFUNDED and REFUND map straight to the three refund states; REFUNDED
            // maps to the offline one and REFUND to the online one.
            case REFUNDING:
                res = CANCELLED_REFUNDING;
                break;

            case REFUNDED:
                res = CANCELLED_REFUNDED_OFFLINE;
                break;

            case REFUND:
                res = CANCELLED_REFUNDED_ONLINE;
                break;

            default:

                switch (orderStatus) {
                    case NEW_CREATED:

                        // An unpaid or paying new order returns at once. canOrderBePayed picks the
                        // pay-and-delete pair or delete only, and the third-party check is
                        // skipped.
                        if (payStatus == PayStatus.NOPAY || payStatus == PayStatus.PAYING) {

                            if (!canOrderBePayed) {
                                res = NEW_CREATE_CAN_DELETE;
                            } else {
                                res = NEW_CREATE_TO_BE_PAYED;
                            }

                            return res;

                        }

                        // For an order that is not third-party, modifiability alone decides,
                        // whatever the pay status that got this far.
                        if (!isThirdPartOrder) {
                            if (isUnconsumedButModifiable) {
                                res = UNCONSUMED_CAN_BE_MODIFIED;
                            } else {
                                res = UNCONSUMED_CANNOT_BE_MODIFIED;
                            }
                            return res;
                        }

                        // A third-party order gets the refund button only when it is PAYED and
                        // modifiable; every other case falls to UNCONSUMED_CANNOT_BE_MODIFIED.
                        if (payStatus == PayStatus.PAYED) {
                            if (isUnconsumedButModifiable) {
                                res = NEW_CREATE_CAN_REFUND;
                            } else {
                                res = UNCONSUMED_CANNOT_BE_MODIFIED;
                            }
                        } else {
                            res = UNCONSUMED_CANNOT_BE_MODIFIED;
                        }

                        break;
                    // A consumed order shows the mark button only when the caller says it can
                    // still be marked.
                    case CONSUMED:
                        if (isUnmarkedButMarkable) {
                            res = UNMARKED;
                        } else {
                            res = UNMARKED_CANNOT_BE_MARKED;
                        }
                        break;
                    // A commented order is shown as MARKED.
                    case COMMENTED:
                        res = MARKED;
                        break;
                    case CANCELED:
                        res = CANCELED;
                        break;
                    default:
                        // Any other order status under a non-refund pay status throws
                        // IllegalArgumentException rather than returning a default.
                        throw new IllegalArgumentException("unsupported OrderStatusRes type");
                }

                break;

        }

        return res;

    }

    /**
     * Does nothing by default. Constants without an override ignore clicks and never call
     * onResult.
     */
    public void onButtonClick(Context context, ApiOrder order, OnResult onResult) {

    }

    /**
     * Only NEW_CREATE_TO_BE_PAYED overrides this, matching its visible second button.
     */
    public void onButton1Click(Context context, ApiOrder order, OnResult onResult) {

    }

    /**
     * Abstract, so every constant must answer. Only UNMARKED looks at the order; the others return
     * a fixed true or false.
     */
    public abstract boolean filterUnMarkedOrder(ApiOrder order);
}
