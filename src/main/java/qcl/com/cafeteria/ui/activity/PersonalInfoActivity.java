/*
 * Shows the user's stored profile as a list of label and value rows. Rows for sex, birthday,
 * height, weight, goal and work strength open the edit screen for that field when nutrition is
 * enabled. The list is rebuilt in onResume, so values saved on the edit screen appear on return.
 * When nutrition is disabled, the last four rows are left out and sex and birthday are shown
 * read-only.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.lucasr.twowayview.widget.TwoWayView;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineMultiTextModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;

import roboguice.inject.InjectView;

public class PersonalInfoActivity extends BaseActivity {

	/**
	 * Injected from R.id.infoList in the layout set in onCreate.
	 */
	@InjectView(R.id.infoList)
	TwoWayView infoList;

	@Inject
	Lazy<PrefConfig> prefConfig;

	public static void startPersonalInfoActivity(Context context) {
		Intent intent = new Intent(context, PersonalInfoActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_personal_info);
		// Unlike PersonalActivity, the action bar is not null-checked here, so this layout's theme
		// is assumed to provide one.
		getSupportActionBar().setTitle(R.string.personal_info);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		infoList.setHasFixedSize(false);
		infoList.setLongClickable(false);
		// Only the edit rows set a click handler; the other rows do nothing when tapped.
		infoList.setClickable(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh adapter and fresh models are created on every resume, which re-reads the stored
		// user info after an edit.
		infoList.setAdapter(new SimpleItemAdapter(this, buildItemModels()));
	}

	private List<ItemViewModel> buildItemModels() {
		List<ItemViewModel> models = new ArrayList<>();
		// A single divider model is added between many rows. Giving it per-row state would change
		// every divider at once.
		ItemViewModel divideModel = new ItemViewModel();
		divideModel.itemType = ItemType.DIVIDE_LINE.value();
		divideModel.marginLeft = 16;
		divideModel.marginRight = 16;
		SingleLineMultiTextModel name = new SingleLineMultiTextModel();
		name.textRes = getString(R.string.name);
		// Free-text fields go through getDisplayValue, so a missing name reads as unknown.
		name.textRightRes = getDisplayValue(prefConfig.get().getUserInfo().userName);
		name.iconVisible = View.GONE;
		models.add(name);
		models.add(divideModel);

		SingleLineMultiTextModel sex = new SingleLineMultiTextModel();
		sex.textRes = getString(R.string.sex);
		// Sex, birthday and the nutrition fields are formatted by FormatUtil and do not go through
		// getDisplayValue.
		sex.textRightRes = FormatUtil.formatSex(prefConfig.get().getUserInfo().sex);
		sex.iconVisible = View.GONE;
		// Without nutrition the row has no right indicator and no click handler.
		if(prefConfig.get().getUserInfo().nutritionEnabled){
			sex.rightIndicatorVisible = View.VISIBLE;
			sex.onTextClick = new ItemViewModel.OnItemClick(sex) {
				@Override
				public void onClick(View v) {
					PersonalInfoEditActivity.start(PersonalInfoActivity.this, PersonalInfoEditActivity.EditOption.SEX);
				}
			};
		}
		models.add(sex);

		// There is no divider after birthday. The phone row's 30 top margin separates the two
		// groups instead.
		models.add(divideModel);
		SingleLineMultiTextModel birthday = new SingleLineMultiTextModel();
		birthday.textRes = getString(R.string.birthday);
		birthday.textRightRes = FormatUtil.formatBirthday(prefConfig.get().getUserInfo().birthdayTimestamp);
		birthday.iconVisible = View.GONE;
		if(prefConfig.get().getUserInfo().nutritionEnabled) {
			birthday.rightIndicatorVisible = View.VISIBLE;
			birthday.onTextClick = new ItemViewModel.OnItemClick(birthday) {
				@Override
				public void onClick(View v) {
					PersonalInfoEditActivity.start(PersonalInfoActivity.this,PersonalInfoEditActivity.EditOption.BIRTHDAY);
				}
			};

		}
		models.add(birthday);

		SingleLineMultiTextModel phone = new SingleLineMultiTextModel();
		phone.textRes = getString(R.string.my_phone_number);
		phone.textRightRes = getDisplayValue(prefConfig.get().getUserInfo().phoneNumber);
		phone.iconVisible = View.GONE;
		phone.marginTop = 30;
		models.add(phone);
		models.add(divideModel);

		SingleLineMultiTextModel company = new SingleLineMultiTextModel();
		company.textRes = getString(R.string.company_name);
		company.textRightRes = getDisplayValue(prefConfig.get().getUserInfo().companyName);
		company.iconVisible = View.GONE;
		models.add(company);
		models.add(divideModel);

		SingleLineMultiTextModel department = new SingleLineMultiTextModel();
		department.textRes = getString(R.string.my_apartment);
		department.textRightRes = getDisplayValue(prefConfig.get().getUserInfo().department);
		department.iconVisible = View.GONE;
		models.add(department);
		// When nutrition is disabled the list ends at department, with no trailing divider.
		if(!prefConfig.get().getUserInfo().nutritionEnabled){
			return models;
		}
		models.add(divideModel);
		SingleLineMultiTextModel height = new SingleLineMultiTextModel();
		height.textRes = getString(R.string.height);
		height.textRightRes = FormatUtil.formatHeight(prefConfig.get().getUserInfo().height);
		height.iconVisible = View.GONE;
		height.rightIndicatorVisible = View.VISIBLE;
		// Each edit row opens PersonalInfoEditActivity with its own EditOption. onResume then
		// shows the saved value.
		height.onTextClick = new ItemViewModel.OnItemClick(height) {
			@Override
			public void onClick(View v) {
				PersonalInfoEditActivity.start(PersonalInfoActivity.this,PersonalInfoEditActivity.EditOption.HEIGHT);
			}
		};
		models.add(height);
		models.add(divideModel);
		SingleLineMultiTextModel weight = new SingleLineMultiTextModel();
		weight.textRes = getString(R.string.weight);
		weight.textRightRes = FormatUtil.formatWeight(prefConfig.get().getUserInfo().weight);
		weight.iconVisible = View.GONE;
		weight.rightIndicatorVisible = View.VISIBLE;
		weight.onTextClick = new ItemViewModel.OnItemClick(weight) {
			@Override
			public void onClick(View v) {
				PersonalInfoEditActivity.start(PersonalInfoActivity.this,PersonalInfoEditActivity.EditOption.WEIGHT);
			}
		};
		models.add(weight);
		models.add(divideModel);
		SingleLineMultiTextModel goal = new SingleLineMultiTextModel();
		goal.textRes = getString(R.string.my_goal_title);
		goal.textRightRes = FormatUtil.formatWeightGoal(prefConfig.get().getUserInfo().dietPlan);
		goal.iconVisible = View.GONE;
		goal.rightIndicatorVisible = View.VISIBLE;
		goal.onTextClick = new ItemViewModel.OnItemClick(goal) {
			@Override
			public void onClick(View v) {
				PersonalInfoEditActivity.start(PersonalInfoActivity.this,PersonalInfoEditActivity.EditOption.GOAL);
			}
		};
		models.add(goal);
		models.add(divideModel);
		SingleLineMultiTextModel workStrenth = new SingleLineMultiTextModel();
		workStrenth.textRes = getString(R.string.work_strength_titile);
		workStrenth.textRightRes = FormatUtil.formatWorkStrengthGoal(prefConfig.get().getUserInfo().workType);
		workStrenth.iconVisible = View.GONE;
		workStrenth.rightIndicatorVisible = View.VISIBLE;
		workStrenth.onTextClick = new ItemViewModel.OnItemClick(workStrenth) {
			@Override
			public void onClick(View v) {
				PersonalInfoEditActivity.start(PersonalInfoActivity.this,PersonalInfoEditActivity.EditOption.WORK_STRENGTH);
			}
		};
		models.add(workStrenth);
		return models;
	}

	/**
	 * Both null and "" become the R.string.unknown text, while any other value is returned as it
	 * is, so " " stays " ".
	 */
	private String getDisplayValue(String value) {
		if (value == null) {
			value = getString(R.string.unknown);
		} else if (value.equals("")) {
			value = getString(R.string.unknown);
		}
		return value;
	}
}
