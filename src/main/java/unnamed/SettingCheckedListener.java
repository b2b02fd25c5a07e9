/*
 * Checked-change listener bound to one SettingActivity. Each toggle passes the activity, the
 * CompoundButton and its new checked state to SettingActivity.onNotifyCheckedChanged, with no
 * filtering of repeated or unchanged states.
 */
package unnamed;

import android.widget.CompoundButton;

import qcl.com.cafeteria.ui.activity.SettingActivity;

public final class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingActivity activity;

    private SettingCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener create(SettingActivity activity) {
        return new SettingCheckedListener(activity);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        SettingActivity.onNotifyCheckedChanged(this.activity, button, checked);
    }
}
