/*
 * Shows one order in a popup: its date, period and hall, an optional remark, a dish list at most
 * three rows tall, and action buttons picked from the order's status and pay status.
 * createDishListFragment sets the order directly and also stores it as JSON in the arguments, so
 * onViewCreated can restore it when the system rebuilds the popup. bindOrder fills the views and
 * ends by building the dish list. Modify opens the menu screen for the order's day and period, pay
 * starts the payment screen, and both delete buttons run a DeleteOrderTask behind a progress
 * dialog; each of these paths closes the popup when done.
 */
package qcl.com.cafeteria.ui.fragment.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.lucasr.twowayview.widget.TwoWayView;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiOrder;
import qcl.com.cafeteria.api.data.ApiOrderDish;
import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.api.data.PayStatus;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.task.DeleteOrderTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.BaseDialogFragment;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineMultiTextModel;
import qcl.com.cafeteria.ui.activity.MenuActivity;
import qcl.com.cafeteria.ui.activity.PayActivity;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.CVPeriodsMap;
import qcl.com.cafeteria.ui.fragment.PeriodsMap;

import roboguice.inject.InjectView;

public class DishListFragment extends BaseDialogFragment {

	@InjectView(R.id.dateText)
	TextView dateText;

	@InjectView(R.id.periodText)
	TextView periodText;

	@InjectView(R.id.hallText)
	TextView hallText;

	@InjectView(R.id.list)
	TwoWayView dishList;

	@InjectView(R.id.modify)
	TextView modifyButton;

	@InjectView(R.id.delete)
	TextView deleteButton;

	@InjectView(R.id.deletePay)
	TextView deletePayButton;

	@InjectView(R.id.pay)
	TextView payButton;

	@InjectView(R.id.tipLayout)
	RelativeLayout tipLayout;

	@InjectView(R.id.buttonLayout)
	View buttonLayout;

	@InjectView(R.id.payLayout)
	View payLayout;

	@InjectView(R.id.tip)
	RelativeLayout tipView;

	@InjectView(R.id.text)
	TextView remarkText;

	@Inject
	Lazy<PrefConfig> prefConfig;

	@Inject
	PeriodsMap periodsMap;

	@Inject
	CVPeriodsMap cvPeriodsMap;

	/**
	 * The order being shown; bindOrder and every click path read it, so it must be set before
	 * onViewCreated reaches bindOrder.
	 */
	ApiOrder order;

	/**
	 * Replaced with a new adapter each time updateDishList runs.
	 */
	SimpleItemAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// requestWindowFeature must run before the dialog's content is set, which is why it is
		// done here rather than later; the transparent window background leaves only the inflated
		// layout visible.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.fragment_dish_list, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Tapping outside the popup dismisses it, with no callback.
		getDialog().setCanceledOnTouchOutside(true);
		// A popup rebuilt by the system, as after a rotation, has the order from its arguments only.
		if (order == null) {
			// The "order" key must match the one written in createDishListFragment.
			order = BaseActivity.gson.fromJson(getArguments().getString("order"), ApiOrder.class);
		}
		bindOrder();
	}

	void updateDishList() {

		// The list is display only: it has a fixed size and no click or long-click handling.
		dishList.setHasFixedSize(true);
		dishList.setLongClickable(false);
		dishList.setClickable(false);

		adapter = new SimpleItemAdapter((BaseActivity) getActivity(), createDishModels());
		dishList.setAdapter(adapter);

		// update dish list height
		int visibleItemCount = adapter.getItemCount() <= 3 ? adapter.getItemCount() : 3;
		// The height covers min(count, 3) tiles, e.g. five dishes give three tile heights and the
		// rest scroll, two dishes give two, and an empty order gives height 0.
		int height = (int) (getResources().getDimension(R.dimen.tile_item_height) * visibleItemCount);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dishList.getLayoutParams();
		params.height = height;
		dishList.setLayoutParams(params);
		dishList.requestLayout();
	}

	private List<ItemViewModel> createDishModels() {
		List<ItemViewModel> models = new ArrayList<>();

		// One row per dish, in the order's own order; order.dishes must not be null.
		for (ApiOrderDish orderDish : order.dishes) {
			models.add(createDishModel(orderDish));
		}

		return models;
	}

	private ItemViewModel createDishModel(ApiOrderDish orderDish) {
		SingleLineMultiTextModel dishModel = new SingleLineMultiTextModel();
		dishModel.itemType = ItemType.SINGLE_MULTI_LINE_TEXT_GREY_BG.value();
		dishModel.marginBottom = 6;
		dishModel.textRes = orderDish.dishName;
		// The right-hand text is the count after a multiplication sign, e.g. count 2 gives "×2".
		dishModel.textRightRes = "×" + orderDish.count;
		return dishModel;
	}

	void bindOrder() {

		dateText.setText(FormatUtil.formatDateWithSplit(order.consumeDate));
		periodText.setText(order.periodName);
		hallText.setText(order.hallName);

		Logger.i("DishList", "order status:" + order.orderStatus);

		// Only newly created orders get action buttons; any other status hides both the button row
		// and the tip, using INVISIBLE so their space stays in the layout.
		if (ApiOrder.OrderStatus.NEW_CREATED.value().equals(order.orderStatus)) {

			PayStatus payStatus = PayStatus.from(order.payStatus);
			// PAYING and NOPAY take the payment branch below; every other pay status takes this
			// modify/delete branch.
			if (payStatus != PayStatus.PAYING && payStatus != PayStatus.NOPAY) {

				payLayout.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.VISIBLE);

				if (periodsMap.orderCanBeModified(order)) {
					modifyButton.setVisibility(View.VISIBLE);
					modifyButton.setOnClickListener(this::onModifyClick);
				} else {
					modifyButton.setVisibility(View.GONE);
				}

				if (periodsMap.orderCanBeDeleted(order)) {
					deleteButton.setVisibility(View.VISIBLE);
					deleteButton.setOnClickListener(this::onDeleteOrderClick);
				} else {
					deleteButton.setVisibility(View.GONE);
				}

				// If neither modify nor delete is allowed, the whole button row goes and the tip
				// stays; if either is allowed, the tip is hidden instead.
				if (!(periodsMap.orderCanBeDeleted(order) || periodsMap.orderCanBeModified(order))) {
					buttonLayout.setVisibility(View.GONE);
				} else {
					tipLayout.setVisibility(View.GONE);
				}

			} else {

				payLayout.setVisibility(View.VISIBLE);
				buttonLayout.setVisibility(View.GONE);
				// The tip is only made invisible here, so it still holds its space next to the pay
				// row.
				tipLayout.setVisibility(View.INVISIBLE);

				// can be payed
				if (order.canBePayed(prefConfig.get().getServerTime())) {
					// Whether the order can still be paid is checked against the server time kept
					// in PrefConfig, not the device clock; when it can't, the pay button stays in
					// place but is invisible.
					payButton.setOnClickListener(this::onPayClick);
				} else {
					payButton.setVisibility(View.INVISIBLE);
				}

				// In the payment branch the delete button always gets a listener, and it runs the
				// same deleteOrder as the plain delete button.
				deletePayButton.setOnClickListener(this::onDeletePayClick);

			}

		} else {
			buttonLayout.setVisibility(View.INVISIBLE);
			tipLayout.setVisibility(View.INVISIBLE);
		}

		// An empty remark hides the remark box; otherwise the remark text is shown in it.
		if (StringUtil.isEmpty(order.remark)) {
			tipView.setVisibility(View.GONE);
		} else {
			remarkText.setText(order.remark);
			tipView.setVisibility(View.VISIBLE);
		}

		// The dish list is built last, once the header and buttons are bound.
		updateDishList();
	}

	private void onPayClick(View view) {
		startPayActivity();
	}

	private void onDeleteOrderClick(View view) {
		deleteOrder();
	}

	private void onModifyClick(View view) {
		openMenuToModify();
	}

	private void onDeletePayClick(View view) {
		deleteOrder();
	}

	private void startPayActivity() {
		// Payment needs only the order id, total price and hall id; the popup closes right after
		// the screen is launched.
		PayActivity.start(getActivity(), order.orderId, order.totalPrice, order.hallId);
		this.dismiss();
	}

	private void deleteOrder() {
		// The progress dialog is shown under the tag "progress" and stays up until
		// onDeleteFinished closes it.
		ProgressDialog pg = ProgressDialog.create(R.string.delete);
		pg.show(getFragmentManager(), "progress");

		// The callback carries pg, so the same progress dialog that was opened is the one closed.
		DeleteOrderTask deleteOrderUpdater = new DeleteOrderTask(getActivity(), order.orderId,
				(success, errorMsg, obj) -> onDeleteFinished(pg, success, errorMsg, obj));
		deleteOrderUpdater.start();
	}

	private void onDeleteFinished(ProgressDialog pg, boolean success, String errorMsg, Object obj) {
		// One toast reports success or failure together with errorMsg; after it, the progress
		// dialog and this popup both close, whatever the outcome.
		MyToast.toast(getActivity(), success, success ? ResourceUtil.getString(R.string.delete_order_success)
				: ResourceUtil.getString(R.string.delete_order_failed), errorMsg);
		pg.dismiss();
		this.dismiss();
	}

	private void openMenuToModify() {
		// The title joins the day description and the period name with "●".
		int dayOffset = periodsMap.getDayOffset(order.consumeDate);
		String title = PeriodsMap.getDayDescription(dayOffset) + "●" + order.periodName;
		// Periods come from cvPeriodsMap first; only when that gives an empty list is periodsMap
		// used for the same day and name.
		List<ApiPeriod> periods = cvPeriodsMap.getPeriodsByDayAndName(dayOffset, order.periodName);
		if (periods.size() == 0) {
			periods = periodsMap.getPeriodsByDayAndName(dayOffset, order.periodName);
		}
		getActivity().startActivity(
				MenuActivity.createMenuActivityIntent(getActivity(), periods, title, prefConfig.get().getUserId(), order, false));
		// The popup closes once the menu screen has been started.
		this.dismiss();
	}

	public static DishListFragment createDishListFragment(@NonNull ApiOrder order) {
		DishListFragment popList = new DishListFragment();
		// The field serves the first show, and the JSON copy in the arguments serves a popup
		// rebuilt by the system.
		popList.order = order;
		Bundle args = new Bundle();
		args.putString("order", BaseActivity.gson.toJson(order));
		popList.setArguments(args);
		return popList;
	}

	// Entry points for the listener classes, which cannot reach the private handlers
	public static void handlePayClick(DishListFragment fragment, View view) {
		fragment.onPayClick(view);
	}

	public static void handleDeleteOrderClick(DishListFragment fragment, View view) {
		fragment.onDeleteOrderClick(view);
	}

	public static void handleModifyClick(DishListFragment fragment, View view) {
		fragment.onModifyClick(view);
	}

	public static void handleDeletePayClick(DishListFragment fragment, View view) {
		fragment.onDeletePayClick(view);
	}

	/**
	 * Forwards the task result to the private onDeleteFinished with the same progress dialog.
	 */
	public static void handleDeleteFinished(DishListFragment fragment, ProgressDialog pg, boolean success, String errorMsg, Object obj) {
		fragment.onDeleteFinished(pg, success, errorMsg, obj);
	}

}
