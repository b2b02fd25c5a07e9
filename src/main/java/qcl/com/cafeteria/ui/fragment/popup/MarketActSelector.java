/*
 * Builds bottom-list popups for picking a promotion for an item. create lists the item's market
 * acts without gifts, and createReduce lists the acts in marketOrderActs; each row model also gets
 * the current selection, as an index in create and as an act id in createReduce. A list starts
 * with a divider and has one after every row, all the same DivideLineModel. Tapping a row reports
 * that row's act id through OnResult, and onCancel is handed to BottomListFragment as its dismiss
 * listener.
 */
package qcl.com.cafeteria.ui.fragment.popup;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.api.data.MarketAct;
import qcl.com.cafeteria.api.data.MarketOrderAct;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.ui.BaseDialogFragment;
import qcl.com.cafeteria.ui.ViewModel.DivideLineModel;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.cv.MarketActMultiLineModel;

public class MarketActSelector {

	public static BaseDialogFragment create(@NonNull ApiItemDetail item, @NonNull final OnResult onResult,
			DialogInterface.OnDismissListener onCancel) {
		List<ItemViewModel> models = new ArrayList<>();

		DivideLineModel divideLine = new DivideLineModel();
		models.add(divideLine);

		item.getCurrentMarketAct();

		List<MarketAct> marketActs = item.getMarketActsIgnoreGift();

		for (MarketAct act : marketActs) {
			// Every row gets the same selected index from the item.
			MarketActMultiLineModel model = new MarketActMultiLineModel(act, item.getSelectActIndex());
			model.onClickListener = new ItemViewModel.OnItemClick(model) {
				@Override
				public void onClick(View v) {
					MarketActMultiLineModel item = (MarketActMultiLineModel) model;
					// Reports the id of the act this row was built from.
					onResult.onSelect(item.data.marketActId);
				}
			};
			models.add(model);
			// E.g. two acts give five models: divider, act, divider, act, divider; no acts give
			// just the first divider.
			models.add(divideLine);
		}

		return BottomListFragment.createFragment(models, ResourceUtil.getString(R.string.promotion), onCancel);
	}

	public static BaseDialogFragment createReduce(@NonNull ApiItemDetail item, @NonNull final OnResult onResult,
			DialogInterface.OnDismissListener onCancel) {
		List<ItemViewModel> models = new ArrayList<>();

		DivideLineModel divideLine = new DivideLineModel();
		models.add(divideLine);

		MarketOrderAct current = item.getMarketOrderAct();

		List<MarketOrderAct> marketActs = item.marketOrderActs;

		for (MarketOrderAct act : marketActs) {
			// Every row is compared against the id of the item's current order act, so current
			// must not be null.
			MarketActMultiLineModel model = new MarketActMultiLineModel(act, current.marketActId);
			model.onClickListener = new ItemViewModel.OnItemClick(model) {
				@Override
				public void onClick(View v) {
					MarketActMultiLineModel item = (MarketActMultiLineModel) model;
					// Reports the id from the row's order act data, not from data as create does.
					onResult.onSelect(item.orderData.marketActId);
				}
			};
			models.add(model);
			models.add(divideLine);
		}

		return BottomListFragment.createFragment(models, ResourceUtil.getString(R.string.promotion), onCancel);
	}

	/**
	 * Receives the id of the chosen promotion.
	 */
	public interface OnResult {
		public void onSelect(long markActId);
	}
}
