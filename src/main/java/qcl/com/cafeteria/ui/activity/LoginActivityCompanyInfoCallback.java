/*
 * Handles the result of the company lookup started after a QR scan. It first closes the activity's
 * current progress dialog. It then opens QR registration when the company allows sign-up;
 * otherwise it shows a toast with the reason and the task's message.
 */
package qcl.com.cafeteria.ui.activity;

import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiCompanyInfo;
import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.MyToast;

import unnamed.CompanyNotOpenToastRunnable;
import unnamed.FetchFailedToastRunnable;

public class LoginActivityCompanyInfoCallback
        implements UpdaterBase.OnUpdateFinished {
    final LoginActivity loginActivity;

    LoginActivityCompanyInfoCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onUpdateFinished(boolean success, final String msg, @Nullable Object extra) {
        loginActivity.progressDialog.dismiss();
        if (success) {
            // extra is cast to ApiCompanyInfo only on success; on failure it is not touched.
            if (((ApiCompanyInfo)extra).allowSignUp()) {
                QrRegisterActivity.startQRRegisterActivity(loginActivity, (ApiCompanyInfo) extra);
                return;
            } else {
                // Toasts are posted through runOnUiThread, while the registration activity is
                // started directly from this callback.
                loginActivity.runOnUiThread(CompanyNotOpenToastRunnable.of(this, msg));
                return;
            }
        } else {
            loginActivity.runOnUiThread(FetchFailedToastRunnable.of(this, msg));
            return;
        }
    }

    private void showCompanyNotOpenToast(String msg) {
        MyToast.toast(loginActivity, false, "当前公司未开放注册", msg);
    }

    private void showFetchFailedToast(String msg) {
        MyToast.toast(loginActivity, false, "获取内容失败", msg);
    }

    public static void showCompanyNotOpenToastFrom(LoginActivityCompanyInfoCallback listener, String s) {
        listener.showCompanyNotOpenToast(s);
    }


    public static void showFetchFailedToastFrom(LoginActivityCompanyInfoCallback listener, String s) {
        listener.showFetchFailedToast(s);
    }
}
