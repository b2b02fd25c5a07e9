/*
 * Acts on a version-check result: a null result means the app is up to date and shows a toast only
 * when the user started the check. A non-null result shows an update dialog only when needUpdate
 * is true and ignoreCheck is false.
 */
package qcl.com.cafeteria.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiVersionInfo;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.ui.fragment.popup.UpdateDialog;

public class CheckVersion {
    /**
     * 判断是否需要更新
     * @param baseActivity 父类activity
     * @param result 版本信息，为空表示已是最新版本
     * @param fromUser 是否从ui点击触发的
     * @param ignoreCheck 是否跳过更新提示
     */
    public static void check(@NonNull BaseActivity baseActivity,
                             @Nullable ApiVersionInfo result,
                             boolean fromUser,
                             boolean ignoreCheck) {

        if (result == null) {
            if (fromUser) {
                MyToast.toastText(
                        baseActivity,
                        ResourceUtil.getString(R.string.exists_is_lastest_version),
                        false
                );

            }
            return;
        }

        //若忽略更新或者不需要更新，则不提示更新
        if (!ignoreCheck && result.needUpdate) {
            // Exceptions from creating or showing the dialog are caught and dropped, so no prompt
            // appears in that case.
            try {
                UpdateDialog updateDialog = UpdateDialog.create(result);
                updateDialog.show(baseActivity.getSupportFragmentManager(), "update_dialog");
            } catch (Exception e) {

            }
        }
    }

}
