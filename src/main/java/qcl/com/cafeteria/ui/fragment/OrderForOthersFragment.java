/*
 * Lets the user order for another person by choosing one of up to eight others, one of up to three
 * days and one of up to four meal periods, then opens the menu screen for that choice.
 * onViewCreated sizes the two tile grids, binds the period tiles for the current day, and
 * subscribes to the period and others observables, which rebuild the grids on the UI thread. The
 * choice lives in selectedOther, selectedDay and selectedPeriod, and commit is enabled only when
 * all three are set. buildDayModels must run before bindPeriodViews, because it sets selectedDay
 * to the earliest day offset.
 */
package qcl.com.cafeteria.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.lucasr.twowayview.widget.TwoWayView;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiOther;
import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.dao.OthersManager;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.BaseFragment;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SingleSelectedModel;
import qcl.com.cafeteria.ui.activity.MenuActivity;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;

import roboguice.inject.InjectView;

public class OrderForOthersFragment extends BaseFragment {

	@InjectView(R.id.friendsList) TwoWayView friendsList;
	@InjectView(R.id.dayList) TwoWayView dayList;

	@InjectView(R.id.periodLayout1) RelativeLayout periodLayout1;
	@InjectView(R.id.periodIndicator1) ImageView periodIndicator1;
	@InjectView(R.id.periodImage1) SimpleDraweeView periodImage1;
	@InjectView(R.id.periodText1) TextView periodText1;

	@InjectView(R.id.periodLayout2) RelativeLayout periodLayout2;
	@InjectView(R.id.periodIndicator2) ImageView periodIndicator2;
	@InjectView(R.id.periodImage2) SimpleDraweeView periodImage2;
	@InjectView(R.id.periodText2) TextView periodText2;

	@InjectView(R.id.periodLayout3) RelativeLayout periodLayout3;
	@InjectView(R.id.periodIndicator3) ImageView periodIndicator3;
	@InjectView(R.id.periodImage3) SimpleDraweeView periodImage3;
	@InjectView(R.id.periodText3) TextView periodText3;

	@InjectView(R.id.periodLayout4) RelativeLayout periodLayout4;
	@InjectView(R.id.periodIndicator4) ImageView periodIndicator4;
	@InjectView(R.id.periodImage4) SimpleDraweeView periodImage4;
	@InjectView(R.id.periodText4) TextView periodText4;

	@InjectView(R.id.commitButton) View commitButton;

	@Inject PeriodsMap periodsMap;
	@Inject OthersManager othersManager;

    SimpleItemAdapter friendsAdapter;
    SimpleItemAdapter dayAdapter;

	/**
	 * Margins indexed by tile position, filled by initMargins with eight friend entries and three
	 * day entries; these counts cap how many tiles buildFriendModels and buildDayModels create.
	 */
	private List<Margin> friendModels = new ArrayList<>();
	private List<Margin> dayModels = new ArrayList<>();

	/**
	 * null and -1 mean nothing chosen yet; updateCommitButton tests exactly these values.
	 */
	private ApiOther selectedOther = null;
	private int selectedDay = -1;
	private int selectedPeriod = -1;

	@Override
    @SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating without a parent means the root's layout_* attributes get no parent-specific
		// params; the SuppressLint silences lint's warning about that.
		return inflater.inflate(R.layout.fragment_order_for_others, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Must run before the adapters are built, since createFriendModel and createDayModel index
		// the margin lists by tile position.
		initMargins();
		friendsList.setHasFixedSize(true);
        friendsList.setClickable(false);
        friendsList.setLongClickable(false);
        friendsList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		friendsAdapter = new SimpleItemAdapter((BaseActivity)getActivity(), buildFriendModels());
		friendsList.setAdapter(friendsAdapter);
        // four tiles per row, rows rounded up
        int height = (int)((friendsList.getAdapter().getItemCount() + 3)/4 * getResources().getDimension(R.dimen.tile_item_height));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) friendsList.getLayoutParams();
        lp.height = height;
        friendsList.setLayoutParams(lp);
        friendsList.requestLayout();

        dayList.setHasFixedSize(true);
        dayList.setClickable(false);
        dayList.setLongClickable(false);
        dayList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// buildDayModels also sets selectedDay, so this has to come before bindPeriodViews below.
		dayAdapter = new SimpleItemAdapter((BaseActivity)getActivity(), buildDayModels());
		dayList.setAdapter(dayAdapter);
        lp = (LinearLayout.LayoutParams) dayList.getLayoutParams();
        // The day tiles fit in a single row.
        lp.height = (int) getResources().getDimension(R.dimen.tile_item_height);
        dayList.setLayoutParams(lp);
        dayList.requestLayout();

		bindPeriodViews();

		// Starts disabled because no person or period has been chosen yet.
		commitButton.setEnabled(false);
		commitButton.setOnClickListener(this::onCommitClick);

		// sample passes on only the latest value per 500 ms window, so bursts collapse into one
		// rebuild; it emits on a timer thread, which is why the handlers post their work through
		// runOnUiThread.
		addSubscription(periodsMap.getPeriodMapStateObservable().sample(500, TimeUnit.MILLISECONDS)
				            .subscribe(this::onDayStateChanged));

        addSubscription(othersManager.getOthersObservable().sample(500, TimeUnit.MILLISECONDS)
                        .subscribe(this::onOthersChanged));
	}

	@SuppressWarnings("unused")
	private void onCommitClick(View v) {
		startMenuActivity();
	}

	@SuppressWarnings("unused")
	private void onDayStateChanged(int state) {
		// Only state 0 triggers a rebuild; any other value is ignored.
		if (state == 0) {
			getActivity().runOnUiThread(this::resetDayAdapter);
		}
	}

	@SuppressWarnings("unused")
	private void resetDayAdapter() {
		// Rebuilding the day models resets selectedDay to the earliest offset, and bindPeriodViews
		// clears selectedPeriod, so a day and period chosen earlier are dropped and commit is
		// disabled.
		dayAdapter.resetWithModels(buildDayModels());
		for (View layout : new View[]{periodLayout1, periodLayout2, periodLayout3, periodLayout4}) {
			layout.setVisibility(View.INVISIBLE);
		}
		bindPeriodViews();
		updateCommitButton();
	}

    @SuppressWarnings("unused")
    private void onOthersChanged(int executeCount) {
        getActivity().runOnUiThread(this::resetFriendAdapter);
    }

    @SuppressWarnings("unused")
    private void resetFriendAdapter() {
        // selectedOther is left as it is, so the commit state does not change here.
        friendsAdapter.resetWithModels(buildFriendModels());
    }

	private void startMenuActivity() {
		// Reads selectedOther.userId directly, relying on the commit button being enabled only
		// after a person is chosen.
		Intent intent = MenuActivity.createMenuActivityIntent(getActivity(), getSelectedPeriods(),
		                                                      buildMenuTitle(), selectedOther.userId,
		                                                      null, true);

		getActivity().startActivity(intent);
	}

	private List<ApiPeriod> getSelectedPeriods() {
		// Returns every period of the selected day whose name matches the chosen tile.
		return periodsMap.getPeriodsByDayAndName(selectedDay, getSelectedPeriodName());
	}

	private String buildMenuTitle() {
		// Produces day description, then "●", then the period name, a space and the person's name.
		return PeriodsMap.getDayDescription(selectedDay) + "●"
				+ getSelectedPeriodName() + " "
				+ selectedOther.userName;
	}

	private String getSelectedPeriodName() {
		List<String> periodNames = periodsMap.getPeriodsNameList(selectedDay);
		// selectedPeriod is an index into this same list: bindPeriodViews puts name i on tile i,
		// even when it skips a null period, so the index still matches the name.
		return periodNames.get(selectedPeriod);
	}

	public void onPeriodClick(View v) {
		// Maps each tile ID to index 0 to 3; an unknown ID leaves selectedPeriod as it was before
		// the indicators are redrawn.
		switch (v.getId()) {
			case R.id.periodLayout1:
				selectedPeriod = 0;
				break;

			case R.id.periodLayout2:
				selectedPeriod = 1;
				break;

			case R.id.periodLayout3:
				selectedPeriod = 2;
				break;

			case R.id.periodLayout4:
				selectedPeriod = 3;
				break;

			default:
				break;
		}

		updatePeriodIndicators(selectedPeriod);
		updateCommitButton();
	}

	public void onDaySelectedChange(SingleSelectedModel model) {
		// Every day model records the chosen ID so each tile can draw itself as selected or not;
		// notifyDataSetChanged below redraws them.
		for (ItemViewModel vm : dayAdapter.getModelList()) {
			((SingleSelectedModel) vm).selectedModelID = model.modelID;
		}

		// modelID holds the day offset that createDayModel stored.
		selectedDay = (int)model.modelID;
		// Period names depend on the day, so changing the day clears the period choice and
		// disables commit until a period is picked again; the tiles are hidden and bound to the new day's periods.
		for (View layout : new View[]{periodLayout1, periodLayout2, periodLayout3, periodLayout4}) {
			layout.setVisibility(View.INVISIBLE);
		}
		bindPeriodViews();
		dayAdapter.notifyDataSetChanged();
		updateCommitButton();
	}

	private void onOtherSelected(SingleSelectedModel model) {
        // Looks up the person by the userId stored as modelID in createFriendModel.
        selectedOther = othersManager.getOtherById(model.modelID);
		for (ItemViewModel vm : friendsAdapter.getModelList()) {
			((SingleSelectedModel) vm).selectedModelID = model.modelID;
		}

        friendsAdapter.notifyDataSetChanged();
        updateCommitButton();
    }

	/**
	 * Hides all four indicators, then shows the one for the chosen index; any negative value
	 * becomes -1, and a value above 3 shows no indicator but stays stored.
	 */
	private void updatePeriodIndicators(int selected) {
		selectedPeriod = selected;
		periodIndicator1.setVisibility(View.INVISIBLE);
		periodIndicator2.setVisibility(View.INVISIBLE);
		periodIndicator3.setVisibility(View.INVISIBLE);
		periodIndicator4.setVisibility(View.INVISIBLE);

		if (selected < 0) {
			selectedPeriod = -1;
		} else if (selected == 0) {
			periodIndicator1.setVisibility(View.VISIBLE);
		} else if (selected == 1) {
			periodIndicator2.setVisibility(View.VISIBLE);
		} else if (selected == 2) {
			periodIndicator3.setVisibility(View.VISIBLE);
		} else if (selected == 3) {
			periodIndicator4.setVisibility(View.VISIBLE);
		}
	}

	private void bindPeriodViews() {
		View.OnClickListener clickListener = this::onPeriodClick;

		// Clears the period choice, because the names about to be bound may differ from the
		// previous day's.
		updatePeriodIndicators(-1);

		// Periods are bound for whatever selectedDay holds at this point: the first day set by
		// buildDayModels, or the day chosen since.
		List<String> periodNames = periodsMap.getPeriodsNameList(selectedDay);
		// Only the first four names get a tile; later names are looked up but shown nowhere. A
		// name with no period is logged and its tile is left as it was.
		for (int i = 0; i < periodNames.size(); i++) {
			ApiPeriod period = periodsMap.getAPeriodByDayAndName(selectedDay, periodNames.get(i));
			if (period == null) {
				Logger.w("OrderForOthersFragment", "period null:" + i + " " + periodNames.get(i));
				continue;
			}

			if (i == 0) {
				periodLayout1.setOnClickListener(clickListener);
				periodLayout1.setVisibility(View.VISIBLE);
				// pic1 is parsed as a URI and loaded by the Drawee view.
				periodImage1.setImageURI(Uri.parse(period.pic1));
				periodText1.setText(period.periodName);
				periodText1.setVisibility(View.VISIBLE);
			} else if (i == 1) {
				periodLayout2.setOnClickListener(clickListener);
				periodLayout2.setVisibility(View.VISIBLE);
				periodImage2.setImageURI(Uri.parse(period.pic1));
				periodText2.setText(period.periodName);
				periodText2.setVisibility(View.VISIBLE);
			} else if (i == 2) {
				periodLayout3.setOnClickListener(clickListener);
				periodLayout3.setVisibility(View.VISIBLE);
				periodImage3.setImageURI(Uri.parse(period.pic1));
				periodText3.setText(period.periodName);
				periodText3.setVisibility(View.VISIBLE);
			} else if (i == 3) {
				periodLayout4.setOnClickListener(clickListener);
				periodLayout4.setVisibility(View.VISIBLE);
				periodImage4.setImageURI(Uri.parse(period.pic1));
				periodText4.setText(period.periodName);
				periodText4.setVisibility(View.VISIBLE);
			}
		}
	}

	private void updateCommitButton() {
		// All three choices are needed: day, period and person.
		if (selectedDay != -1 && selectedPeriod != -1 && selectedOther != null) {
			commitButton.setEnabled(true);
		} else {
			commitButton.setEnabled(false);
		}
	}

	private List<ItemViewModel> buildFriendModels() {
		List<ItemViewModel> result = new ArrayList<>();

        // Takes min(number of others, 8), since friendModels holds only eight margins.
        int itemCount = 8 > othersManager.getOthers().size() ? othersManager.getOthers().size() : 8;
        for (int i = 0 ; i < itemCount ; ++i) {
            ApiOther other = othersManager.getOthers().get(i);
            result.add(createFriendModel(i, other));
        }

		return result;
	}

	private ItemViewModel createFriendModel(int i, ApiOther other) {
		SingleSelectedModel model = new SingleSelectedModel();
		// Tile i takes margin i, so the outer tiles of each row get the wider outer margin.
		applyMargin(model, friendModels.get(i));
        model.modelID = other.userId;
        model.textRes = other.userName;

		model.onTextClick = new ItemViewModel.OnItemClick(model) {
			@Override
			public void onClick(View view) {
				onOtherSelected((SingleSelectedModel)model);
	        }
		};

		return model;
	}

	private List<ItemViewModel> buildDayModels() {
		List<ItemViewModel> result = new ArrayList<>();

		// Day offsets are sorted ascending so the first tile is the earliest day; example keys {2,
		// 0, 1} become [0, 1, 2] and selectedDay becomes 0.
		List<Integer> offsetList = new ArrayList<>(periodsMap.getDayOffsetPeriodMap().keySet());
		Collections.sort(offsetList);

        // At most three days, matching the three entries in dayModels.
        int itemCount = 3 > offsetList.size() ? offsetList.size() : 3;
		for (int i = 0 ; i < itemCount ; ++i) {
			if (i == 0) {
				// With no offsets the loop never runs and selectedDay keeps its previous value.
				selectedDay = offsetList.get(0);
			}

			result.add(createDayModel(i, offsetList.get(i).intValue(), selectedDay));
		}

		return result;
	}

	private ItemViewModel createDayModel(int i, int offset, int selected) {
		SingleSelectedModel model = new SingleSelectedModel();
		applyMargin(model, dayModels.get(i));
		model.textRes = PeriodsMap.getDayDescription(offset);
		model.modelID = offset;
		// Each new day tile records which day is currently selected so it can draw that state.
		model.selectedModelID = selected;

		model.onTextClick = new ItemViewModel.OnItemClick(model) {
			@Override
			public void onClick(View view) {
				onDaySelectedChange((SingleSelectedModel)model);
			}
		};

		return model;
	}

	private void applyMargin(SingleSelectedModel model, Margin margin) {
		model.marginBottom = margin.bottom;
		model.marginTop = margin.top;
		model.marginLeft = margin.left;
		model.marginRight = margin.right;
	}

	private void initMargins() {
		// Arguments are bottom, top, left, right: in each row of four, the outer tiles get 16 on
		// their outer edge and 12 elsewhere.
		friendModels.add(new Margin(13, 0, 16, 12));
		friendModels.add(new Margin(13, 0, 12, 12));
		friendModels.add(new Margin(13, 0, 12, 12));
		friendModels.add(new Margin(13, 0, 12, 16));

		friendModels.add(new Margin(13, 0, 16, 12));
		friendModels.add(new Margin(13, 0, 12, 12));
		friendModels.add(new Margin(13, 0, 12, 12));
		friendModels.add(new Margin(13, 0, 12, 16));

		// Day tiles use 18 between tiles and 16 on the outer edges of the single row.
		dayModels.add(new Margin(13, 0, 16, 18));
		dayModels.add(new Margin(13, 0, 18, 18));
		dayModels.add(new Margin(13, 0, 18, 16));
	}

	/**
	 * Plain holder for the four margin values that applyMargin copies onto a model.
	 */
	static class Margin {
		public int bottom, top, left, right;

		public Margin(int b, int t, int l, int r) {
			bottom = b;
			top = t;
			left = l;
			right = r;
		}
	}

	/**
	 * These static helpers forward to the private handlers, so code outside the class can drive
	 * them given an instance.
	 */
	public static void dispatchCommitClick(OrderForOthersFragment fragment, View v) {
		fragment.onCommitClick(v);
	}

	public static void dispatchPeriodClick(OrderForOthersFragment fragment, View v) {
		fragment.onPeriodClick(v);
	}

	public static void dispatchDayState(OrderForOthersFragment fragment, int state) {
		fragment.onDayStateChanged(state);
	}

	public static void dispatchOthersChanged(OrderForOthersFragment fragment, int executeCount) {
		fragment.onOthersChanged(executeCount);
	}

	public static void dispatchResetDays(OrderForOthersFragment fragment) {
		fragment.resetDayAdapter();
	}

	public static void dispatchResetFriends(OrderForOthersFragment fragment) {
		fragment.resetFriendAdapter();
	}
}
