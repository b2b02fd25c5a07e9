/*
 * Shows the settings screen as a list of item view models handed to a SimpleItemAdapter: advice
 * feedback, version update, change password, safe exit and a notification switch. buildItemModels
 * creates each row with its text and its click or switch handler, and puts a divider after every
 * row. The switch listener comes from SettingCheckedListener, while onNotifyCheckedChanged is a
 * static bridge into onNotifySwitched, which writes the flag to PrefConfig. Safe exit clears
 * auto-login, closes the open activities through the application and opens the login screen.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.lucasr.twowayview.widget.TwoWayView;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.InfoCollector;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.dao.VersionManager;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.CheckVersion;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineMultiTextModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineTextModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineWithSwitchItemModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;

import roboguice.inject.InjectView;

import unnamed.SettingCheckedListener;

public class SettingActivity extends BaseActivity {
    @Inject
    VersionManager versionManager4;
    @InjectView(R.id.settingList)
    TwoWayView settingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getSupportActionBar().setTitle(R.string.setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Row heights may differ between item types, so a fixed size is not assumed; rows take
        // clicks but not long clicks.
        settingList.setHasFixedSize(false);
        settingList.setLongClickable(false);
        settingList.setClickable(true);
        settingList.setAdapter(new SimpleItemAdapter(this,
                buildItemModels()));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns rows in display order. One divideLine instance is added after every row, so the list
     * holds the same object five times and a change to it affects every divider.
     */
    private List<ItemViewModel> buildItemModels() {
        List<ItemViewModel> itemViewModels = new ArrayList<>();
        ItemViewModel divideLine = new ItemViewModel();
        divideLine.itemType = ItemType.DIVIDE_LINE.value();

        SingleLineTextModel adviceFeedbackModel = new SingleLineTextModel();
        adviceFeedbackModel.itemType = ItemType.SINGLE_LINE_TEXT_HIGHLIGHT.value();
        adviceFeedbackModel.textRes = getString(R.string.advice_feedback);
        adviceFeedbackModel.onTextClick = new ItemViewModel.OnItemClick(adviceFeedbackModel) {
            @Override
            public void onClick(View view) {
                AdviseActivity.startAdviseActivity(SettingActivity.this);
            }
        };
        itemViewModels.add(adviceFeedbackModel);
        itemViewModels.add(divideLine);

        SingleLineMultiTextModel singleLineWithSwitchItemModel = new SingleLineMultiTextModel();
        singleLineWithSwitchItemModel.textRes = getString(R.string.version_update);
        // The right-hand text shows the installed version name and the icon is hidden; a click
        // runs CheckVersion.check on the result of versionManager4.get().
        singleLineWithSwitchItemModel.textRightRes = InfoCollector.getVersionName(this);
        singleLineWithSwitchItemModel.iconVisible = View.GONE;
        singleLineWithSwitchItemModel.onTextClick = new ItemViewModel.OnItemClick(adviceFeedbackModel) {
            @Override
            public void onClick(View view) {
                CheckVersion.check(SettingActivity.this, versionManager4.get(), true, false);
            }
        };
        itemViewModels.add(singleLineWithSwitchItemModel);
        itemViewModels.add(divideLine);

        SingleLineTextModel modifyPasswordModel = new SingleLineTextModel();
        modifyPasswordModel.itemType = ItemType.SINGLE_LINE_TEXT_HIGHLIGHT.value();
        modifyPasswordModel.textRes = getString(R.string.modify_password);
        modifyPasswordModel.onTextClick = new ItemViewModel.OnItemClick(modifyPasswordModel) {
            @Override
            public void onClick(View view) {
                ModifyPasswordActivity.startModifyPasswordActivity(SettingActivity.this);
            }
        };
        itemViewModels.add(modifyPasswordModel);
        itemViewModels.add(divideLine);

        SingleLineTextModel safeExitModel = new SingleLineTextModel();
        safeExitModel.itemType = ItemType.SINGLE_LINE_TEXT_HIGHLIGHT.value();
        safeExitModel.textRes = getString(R.string.safe_exit);
        safeExitModel.onTextClick = new ItemViewModel.OnItemClick(safeExitModel) {
            @Override
            public void onClick(View view) {
                // Auto-login is turned off first, so on the next launch the splash screen routes
                // to the login screen instead of the full-screen activity.
                PrefConfig.setAutoLogin(false);
                try {
                    // Blocks the thread delivering the click for half a second before closing
                    // activities; an interruption is only printed and the exit goes on.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // All activities the application tracks are closed first, then the login screen is
                // started from this activity.
                CafeteriaApplication.getInstance().exitActivities();
                LoginActivity.startLoginActivity(SettingActivity.this);
            }
        };
        itemViewModels.add(safeExitModel);
        itemViewModels.add(divideLine);

        SingleLineWithSwitchItemModel notifyModel = new SingleLineWithSwitchItemModel();
        notifyModel.textRes = getString(R.string.notification_setting);
        // The switch starts from the stored notification flag, so it reflects the last choice
        // saved here.
        notifyModel.checked = PrefConfig.isNotify();
        notifyModel.onCheckedChangeListener = SettingCheckedListener.create(this);
        itemViewModels.add(notifyModel);
        itemViewModels.add(divideLine);
        return itemViewModels;
    }

    /**
     * Saves the new state, confirms it with a toast, and logs the value read back from PrefConfig
     * so the log shows what was actually stored.
     */
    private void onNotifySwitched(CompoundButton compoundButton, boolean isChecked) {
        PrefConfig.setNotify(isChecked);
        MyToast.toastText(this, isChecked ? getString(R.string.notify_on) :
                getString(R.string.notify_off), false);
        Logger.i("Setting", "notify :" + PrefConfig.isNotify());
    }

    public static void startSettingActivity(Context from) {
        Intent intent = new Intent(from, SettingActivity.class);
        from.startActivity(intent);
    }

    @Override
    public void onLanguageChange(String s) {
        super.onLanguageChange(s);
        BlankActivity.startBlankActivity(this);
    }

    /**
     * Static bridge that lets code outside the class forward a switch change to the private
     * onNotifySwitched.
     */
    public static void onNotifyCheckedChanged(SettingActivity activity, CompoundButton buttonView, boolean isChecked) {
        activity.onNotifySwitched(buttonView, isChecked);
    }
}
