/*
 * Shows the signed-in user's profile as a scrolling list and handles the actions started from its
 * rows. buildItemModels creates the row models once, and the adapter keeps them for the activity's
 * lifetime. Later changes edit those same objects and then call notifyDataSetChanged. Two flows
 * outside the activity report back through the static dispatch methods. A committed address ends
 * in handleCommitResult, and a picked photo ends in refreshImage. Two fields link the steps of a
 * flow: the dialog shown by commitAddress is dismissed in handleCommitResult, and the picker
 * opened by showPhotoPicker receives onActivityResult.
 */
package qcl.com.cafeteria.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.inject.Inject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiBalance;
import qcl.com.cafeteria.api.param.ApiCommitUserInfo;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.task.CommitUserInfoTask;
import qcl.com.cafeteria.task.GetAccountBalanceTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.PersonalImageItemModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineMultiTextModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineWithIconItemModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.BalanceFragment;
import qcl.com.cafeteria.ui.fragment.popup.PhotoFragment;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

import unnamed.PersonalStringAction;
import unnamed.PersonalUpdateListener;

/**
 * Profile screen: builds a fixed list of rows (photo, name, personal info, account balance,
 * address, settings, feedback) and handles the address commit and photo result.
 */
public class PersonalActivity extends BaseActivity  {


	/**
	 * Injected from R.id.list in the layout set in onCreate. It must not be used before
	 * setContentView.
	 */
	@InjectView(R.id.list)
	RecyclerView recyclerView;
	private SimpleItemAdapter adapter;

	/**
	 * get() is called at each use, so every read takes the user info currently stored in
	 * preferences.
	 */
	@Inject
	Lazy<PrefConfig> prefConfig;
	/**
	 * Holds the picker opened most recently. It is null until the first open, and onActivityResult
	 * forwards results only to this instance.
	 */
	PhotoFragment photoFragment;
	/**
	 * Kept so refreshImage can change the photo row's URI in place instead of rebuilding the list.
	 */
	PersonalImageItemModel imageItem;
	SingleLineWithIconItemModel addressItem;
	/**
	 * Set by commitAddress and dismissed by handleCommitResult, so a commit result is only
	 * expected after a commit started here.
	 */
	ProgressDialog progressDialog;



	public static void start(Context context) {
		Intent intent = new Intent(context, PersonalActivity.class);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		// The action bar can be absent, for example under a theme without one, so both calls are
		// guarded.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(R.string.personal_info);
		}
		// The models are built only once here. A row shows new data only after its model is edited
		// and the adapter is notified.
		adapter = new SimpleItemAdapter(this, buildItemModels());
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLongClickable(false);
		recyclerView.setClickable(false);
		recyclerView.setAdapter(adapter);
	}

	private List<ItemViewModel> buildItemModels() {


		List<ItemViewModel> modelList = new ArrayList<>();
		imageItem = new PersonalImageItemModel();
		imageItem.imageUri = getImageUri();
		imageItem.onItemClick = new ItemViewModel.OnItemClick(imageItem) {
			@Override
			public void onClick(View v) {
				showPhotoPicker();
			}
		};

		modelList.add(imageItem);

		SingleLineMultiTextModel nickName = new SingleLineMultiTextModel();
		nickName.iconResID = R.drawable.name;
		// The name is read only once, when the row is built. The row keeps this text until the
		// models are rebuilt.
		nickName.textRightRes = prefConfig.get().getUserInfo().userName;
		nickName.textRes = getString(R.string.name);
		nickName.marginTop = 16;
		nickName.marginLeft = 8;
		nickName.marginRight = 8;
		nickName.marginBottom = -1;
		modelList.add(nickName);

		SingleLineWithIconItemModel personalInfo = new SingleLineWithIconItemModel();
		personalInfo.iconResID = R.drawable.personal_info;
		personalInfo.textRes = getString(R.string.my_personal_info);
		personalInfo.itemType = ItemType.SINGLE_LINE_WITH_ICON.value();
		personalInfo.marginLeft = 8;
		personalInfo.marginRight = 8;
		personalInfo.onTextClick = new ItemViewModel.OnItemClick(personalInfo) {
			@Override
			public void onClick(View v) {
				PersonalInfoActivity.startPersonalInfoActivity(PersonalActivity.this);
			}
		};
		modelList.add(personalInfo);
		// The account row sets no icon, unlike the rows around it.
		SingleLineWithIconItemModel account = new SingleLineWithIconItemModel();
		account.textRes = getString(R.string.default_account);
		account.itemType = ItemType.SINGLE_LINE_WITH_ICON.value();
		account.marginTop = 1;
		account.marginLeft = 8;
		account.marginRight = 8;
		account.onTextClick = new ItemViewModel.OnItemClick(account) {
			@Override
			public void onClick(View v) {
				showBalance();
			}
		};
		modelList.add(account);
		SingleLineWithIconItemModel myAddress = new SingleLineWithIconItemModel();
		myAddress.itemType = ItemType.SINGLE_LINE_WITH_ICON.value();
		myAddress.iconResID = R.drawable.address;
		myAddress.textRes = getString(R.string.my_address);
		addressItem = myAddress;
		myAddress.marginTop = 16;
		myAddress.marginLeft = 8;
		myAddress.marginRight = 8;
		// The address click is handled by a separate class, which receives this activity and the
		// row it belongs to.
		myAddress.onTextClick = new PersonalActivityAddressClick(this, myAddress);
		modelList.add(myAddress);


		SingleLineWithIconItemModel setting = new SingleLineWithIconItemModel();
		setting.iconResID = R.drawable.setting;
		setting.textRes = getString(R.string.setting);
		setting.itemType = ItemType.SINGLE_LINE_WITH_ICON.value();
		setting.marginTop = 16;
		setting.marginLeft = 8;
		setting.marginRight = 8;
		setting.marginBottom = 1;

		setting.onTextClick = new ItemViewModel.OnItemClick(setting) {
			@Override
			public void onClick(View v) {
				openSettings();
			}
		};
		modelList.add(setting);

		SingleLineWithIconItemModel advise = new SingleLineWithIconItemModel();
		advise.iconResID = R.drawable.feedback;
		advise.textRes = getString(R.string.advice_feedback);
		advise.marginTop = 16;
		advise.marginLeft = 8;
		advise.marginRight = 8;
		advise.marginBottom = 1;
		advise.onTextClick = new ItemViewModel.OnItemClick(advise) {
			@Override
			public void onClick(View v) {
				AdviseActivity.startAdviseActivity(PersonalActivity.this);
			}
		};
		modelList.add(advise);

		return modelList;
	}

	/**
	 * The balance last fetched for the popup; null when the fetch failed.
	 */
	ApiBalance balance = null;

	private void showBalance() {
		// The popup opens for both outcomes. After a failed fetch it receives null, so
		// BalanceFragment has to cope with a missing balance.
		new GetAccountBalanceTask(this, (success, msg, result) -> {
			balance = success ? (ApiBalance) result : null;
			BalanceFragment.createBalanceFragment(balance).show(getSupportFragmentManager(), "balance");
		}).start();
	}

	private void commitAddress(String address){

		// The dialog is created and stored before the task starts, so handleCommitResult finds it
		// and can dismiss it.
		progressDialog = ProgressDialog.create(R.string.committing);
		progressDialog.show(getSupportFragmentManager(),"progress");

		// The parameters carry the full stored profile with the new address, built by
		// addressParam. The listener is tied to this activity.
		CommitUserInfoTask task = new CommitUserInfoTask(this,addressParam(prefConfig, address), PersonalUpdateListener.create(this));
		task.start();
	}

	/**
	 * Sends the whole user profile, not only the address: every other field is copied from the
	 * stored user info so the commit does not blank them. A field added to ApiCommitUserInfo must
	 * be copied here too. The main screen commits its address the same way.
	 */
	static ApiCommitUserInfo addressParam(Lazy<PrefConfig> prefConfig, String address){
		ApiCommitUserInfo param = new ApiCommitUserInfo();
		param.address = address;
		param.birthday = prefConfig.get().getUserInfo().birthday;
		param.birthdayTimestamp = prefConfig.get().getUserInfo().birthdayTimestamp;
		param.dietPlan = prefConfig.get().getUserInfo().dietPlan;
		param.height = prefConfig.get().getUserInfo().height;
		param.sex = prefConfig.get().getUserInfo().sex;
		param.weight = prefConfig.get().getUserInfo().weight;
		param.workType = prefConfig.get().getUserInfo().workType;
		return param;
	}


	private void handleCommitResult(boolean success, String notice, Object o) {
		// The dialog is dismissed first, whether the commit succeeded or failed.
		progressDialog.dismiss();
		if(success){
			// This rebinds every row from the models as they stand; no model is rebuilt.
			recyclerView.getAdapter().notifyDataSetChanged();
		}else{
			// The toast is shown as a failure and carries the server's notice text.
			MyToast.toast(this,false,getString(R.string.setting_address_failed),notice);
		}
	}
	/**
	 * Both null and "" become the R.string.unknown text, while any other value is returned as it
	 * is, so " " stays " ".
	 */
	String getDisplayValue(String value) {
		if (value == null) {
			value = getString(R.string.unknown);
		} else if (value.equals("")) {
			value = getString(R.string.unknown);
		}
		return value;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.i("test","onActivityResult: "+photoFragment+" "+requestCode +" "+resultCode);
		// Cancelled results are ignored. Results that arrive before any picker was opened in this
		// instance are also ignored.
		if (photoFragment != null && resultCode==Activity.RESULT_OK)

		{

			// Handling of the request code and the returned data is left to the fragment.
			photoFragment.dealWithActivityResult(requestCode, data);

		}

	}
	/**
	 * Logs the click and opens the settings screen.
	 */
	private void openSettings() {
		Logger.i("tpa", "setting click");

		SettingActivity.startSettingActivity(this);
	}

	private void showPhotoPicker(){

		// A new fragment is created on each open and replaces the stored one, so results go to the
		// latest picker.
		photoFragment = PhotoFragment.createPhotoFragment();
		// The subscription is made before the picker is shown.
		photoFragment.getPicObservable().subscribe(PersonalStringAction.create(this));
		photoFragment.show(getSupportFragmentManager(),"photo");
	}

	private void refreshImage(String path){

		// The path argument is not used. The URI is read again through getImageUri, and notifying
		// the adapter then redraws the photo row.
		imageItem.imageUri = getImageUri();
		recyclerView.getAdapter().notifyDataSetChanged();
	}

	private Uri getImageUri() {
		// With no stored picture path the row gets a null URI. Otherwise the stored path is turned
		// into a file URI.
		return PhotoFragment.getPicPath(this) == null?null:Uri.fromFile(new File(PhotoFragment.getPicPath(this)));
	}


	/**
	 * These static methods forward to the private handlers, which lets code outside this class
	 * reach them through an activity reference.
	 */
	public static void dispatchCommitResult(PersonalActivity activity, boolean success, String result, Object o) {
		activity.handleCommitResult(success,result,o);
	}

	public static void dispatchRefreshImage(PersonalActivity activity, String path) {
		activity.refreshImage(path);
	}

	public static void dispatchCommitAddress(PersonalActivity activity, String address) {
		activity.commitAddress(address);
	}
}
