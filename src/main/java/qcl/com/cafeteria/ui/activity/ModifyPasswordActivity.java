/*
 * Lets the user change their password. Two input fields feed text-change streams, and the commit
 * button starts ModifyPasswordTask with both values while a progress dialog shows. onCreate merges
 * the two streams with combineLatest and hands the combined result to ViewEnabledAction2, which is
 * built on the commit button. The static onInputsChanged and onModifyFinished give outside
 * callback classes a way into the private checkInputs and onModifyResult. When the task reports
 * back, the dialog is dismissed, a success or failure toast is shown and the screen closes.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.param.NewPassword;
import qcl.com.cafeteria.task.ModifyPasswordTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

import rx.Observable;
import rx.android.widget.OnTextChangeEvent;
import rx.android.widget.WidgetObservable;

import unnamed.ModifyPasswordTextCombiner;
import unnamed.ModifyPasswordUpdateFinished;
import unnamed.ViewEnabledAction2;

public class ModifyPasswordActivity extends BaseActivity {


    @InjectView(R.id.oldPassword)
    EditText oldPasswordInput;

    @InjectView(R.id.newPassword)
    EditText newPasswordInput;

    @InjectView(R.id.commitButton)
    View commitButton;

    Observable<OnTextChangeEvent> oldPasswordChanges;

    Observable<OnTextChangeEvent> newPasswordChanges;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        getSupportActionBar().setTitle(R.string.modify_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Passing true makes each stream emit the field's current text right away. combineLatest
        // waits until both sources have emitted once, so it produces a value as soon as the screen
        // opens rather than only after both fields have been typed in.
        oldPasswordChanges = WidgetObservable.text(oldPasswordInput, true);
        newPasswordChanges = WidgetObservable.text(newPasswordInput, true);
        cs.add(Observable.combineLatest(oldPasswordChanges, newPasswordChanges, ModifyPasswordTextCombiner.of(this)).subscribe(ViewEnabledAction2.of(commitButton)));
    }

    /**
     * The two events are ignored. Validation always rereads both fields, so the result reflects
     * the text at the moment of the call.
     */
    private Boolean checkInputs(OnTextChangeEvent e1, OnTextChangeEvent e2) {
        return validateInputs();
    }

    /**
     * Both passwords must be 6 to 16 characters long, inclusive. For example, a 5-character old
     * password or a 17-character new one makes this false.
     */
    private boolean validateInputs() {
        return oldPasswordInput.getText().toString().length() >= 6 && oldPasswordInput.getText().toString().length() <= 16
                && newPasswordInput.getText().toString().length() >= 6 && newPasswordInput.getText().toString().length() <= 16;
    }

    private NewPassword buildPasswordParams() {
        NewPassword newPassword = new NewPassword();
        newPassword.newPassword = newPasswordInput.getText().toString();
        newPassword.oldPassword = oldPasswordInput.getText().toString();
        return newPassword;
    }

    public void onCommitModifyClick(View view) {
        progressDialog = ProgressDialog.create(R.string.committing);
        progressDialog.show(getSupportFragmentManager(), "progress");
        ModifyPasswordTask modifyPasswordTask = new ModifyPasswordTask(this, buildPasswordParams(), ModifyPasswordUpdateFinished.of(this));
        modifyPasswordTask.start();
    }

    private void onModifyResult(boolean success, String msg, Object o) {
        showModifyResult(success, msg);
    }

    /**
     * The Activity finishes after either outcome, so a failed change also leaves the screen. The
     * server message msg is passed to the toast alongside the generic success or failure string.
     */
    private void showModifyResult(boolean success, String msg) {
        progressDialog.dismiss();
        String toastString = getString(R.string.modify_password_success);
        if (!success) {
            toastString = getString(R.string.modify_password_failed);
        }
        MyToast.toast(this, success, toastString, msg);
        finish();
    }

    public static void startModifyPasswordActivity(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    public static Boolean onInputsChanged(ModifyPasswordActivity activity, OnTextChangeEvent oldPasswordEvent, OnTextChangeEvent newPasswordEvent) {
        return activity.checkInputs(oldPasswordEvent, newPasswordEvent);
    }

    public static void onModifyFinished(ModifyPasswordActivity activity, boolean success, String msg, Object data) {
        activity.onModifyResult(success, msg, data);
    }
}
