/*
 * Binds the logged-in user's account to a phone number and password. It shows the company and user
 * name from stored preferences. It merges the text streams of three inputs to enable the confirm
 * button, checks on click that the two passwords match, then runs a binding task. The result is
 * delivered on the main thread, moving on to the full-screen activity on success or showing a
 * toast on failure.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.param.BindParam;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.internal.DonNotStrip;
import qcl.com.cafeteria.task.BindingTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.widget.OnTextChangeEvent;
import rx.android.widget.WidgetObservable;

import unnamed.ConfirmActivityCombiner;
import unnamed.ConfirmErrorHandler;
import unnamed.ConfirmErrorLogger;
import unnamed.ConfirmMessageConsumer;
import unnamed.ConfirmUpdateListener;
import unnamed.EnabledSetter;

public class ConfirmActivity extends BaseActivity {
    @InjectView(R.id.companyText)
    TextView companyText;
    @InjectView(R.id.nameText)
    TextView nameText;
    @InjectView(R.id.phoneText)
    EditText phoneEdit;
    @InjectView(R.id.pwdText)
    EditText pwdEdit;
    @InjectView(R.id.rePwdText)
    EditText rePwdEdit;
    @InjectView(R.id.confirmButton)
    View confirmButton;
    Observable<OnTextChangeEvent> phoneChanges;
    Observable<OnTextChangeEvent> pwdChanges;
    Observable<OnTextChangeEvent> rePwdChanges;
    @Inject
    Lazy<PrefConfig> prefConfigLazy;
    /**
     * Created once in onCreate and shown again for each confirm attempt.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        getSupportActionBar().setTitle(R.string.binding_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        companyText.setText(prefConfigLazy.get().getUserInfo().companyName);
        nameText.setText(prefConfigLazy.get().getUserInfo().userName);
        progressDialog = ProgressDialog.create(R.string.binding);
        bindConfirmButtonEnabled();
    }

    void bindConfirmButtonEnabled() {
        phoneChanges = WidgetObservable.text(phoneEdit);
        pwdChanges = WidgetObservable.text(pwdEdit);
        rePwdChanges = WidgetObservable.text(rePwdEdit);
        // combineLatest emits nothing until each of the three fields has changed at least once, so
        // the button starts disabled and stays so until then.
        confirmButton.setEnabled(false);
        // The confirm button is enabled only while all three inputs are valid
        cs.add(Observable.combineLatest(phoneChanges, pwdChanges, rePwdChanges, ConfirmActivityCombiner.getInstance())
                .subscribe(EnabledSetter.create(confirmButton), ConfirmErrorHandler.getInstance()));

    }

    /**
     * The phone must be non-blank after trimming, and both passwords must be 6 to 16 characters,
     * measured trimmed. Whether they match is checked only on click.
     */
    private static Boolean isFormValid(OnTextChangeEvent phoneTextObservable,
            OnTextChangeEvent pwdTextObservable, OnTextChangeEvent rePwdTextObservable) {
        // For example, a password " abc123 " trims to 6 characters and passes, while 17 characters
        // fail; any check that fails leaves the result false.
        Boolean result = false;
        String phone = phoneTextObservable.text().toString().trim();
        if (!phone.equals("")) {
            String pwd = pwdTextObservable.text().toString().trim();
            if (pwd.length() >= 6 && pwd.length() <= 16) {
                String rePwd = rePwdTextObservable.text().toString().trim();
                if (rePwd.length() >= 6 && rePwd.length() <= 16) {
                    result = true;
                }
            }
        }
        return result;
    }

    @DonNotStrip
    public void onConfirmButtonClick(View view) {
        boolean error = false;
        // Passwords are compared after trimming, as the length check also counted trimmed text.
        // On a mismatch both fields are cleared, which disables the button again.
        if (!pwdEdit.getText().toString().trim().equals(rePwdEdit.getText().toString().trim())) {
            error = true;
            MyToast.toastText(this, getString(R.string.password_not_fit), true);
            pwdEdit.setText("");
            rePwdEdit.setText("");
        }
        if (!error) {
            // The dialog is shown only after the passwords match, and it stays up until
            // finishBinding dismisses it.
            progressDialog.show(getSupportFragmentManager(), "progress");
            BindingTask bindingTask = new BindingTask(this, buildBindParam(), ConfirmUpdateListener.create(this));
            bindingTask.start();
        }
    }

    private void onBindResult(boolean bSuccess, String errorMsg, Object data) {
        showBindResult(bSuccess, errorMsg);
    }

    private void showBindResult(final boolean bSuccess, final String errorMsg) {

        // Deliver the result on the main thread
        Observable.just(null).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConfirmMessageConsumer.create(this, bSuccess, errorMsg), ConfirmErrorLogger.getInstance());

    }

    /**
     * On success the full-screen activity is started with true and this screen is not finished
     * here; on failure only a toast is shown, so the user can retry.
     */
    private void finishBinding(boolean success, String errorMessage, Object data) {
        progressDialog.dismiss();
        if (success) {
            FullScreenActivity.startFullScreenActivity(this, true);
        } else {
            MyToast.toast(this, success, getString(R.string.binding_failed), errorMessage);
        }
    }

    private BindParam buildBindParam() {
        BindParam param = new BindParam();
        // Trimmed before sending, matching the trimmed text that was measured and compared.
        param.password = pwdEdit.getText().toString().trim();
        param.phoneNumber = phoneEdit.getText().toString().trim();
        return param;
    }

    public static void startConfirmActivity(Context c) {
        Intent confirm = new Intent(c, ConfirmActivity.class);
        c.startActivity(confirm);
    }

    private static void logRxError(Throwable error) {
        Logger.e("RXError", "", error);
    }

    /**
     * Public static bridges that let helper classes reach the private validation, logging and
     * result handlers.
     */
    public static Boolean validateForm(OnTextChangeEvent phoneEvent, OnTextChangeEvent pwdEvent, OnTextChangeEvent rePwdEvent) {
        return isFormValid(phoneEvent, pwdEvent, rePwdEvent);
    }

    public static void logRxErrorQuiet(Throwable throwable) {
        logRxError(throwable);
    }

    public static void dispatchBindResult(ConfirmActivity $this, boolean bSuccess, String errorMsg, Object data) {
        $this.onBindResult(bSuccess, errorMsg, data);
    }

    public static void logRxErrorAgain(Throwable throwable) {
        logRxErrorQuiet(throwable);
    }

    public static void dispatchBindDone(ConfirmActivity $this, boolean success, String errorMessage, Object data) {
        $this.finishBinding(success, errorMessage, data);
    }
}
