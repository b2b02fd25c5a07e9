/*
 * Collects a free-text suggestion plus a phone number and sends them as one feedback message. A
 * text-change stream on the suggestion field turns the commit button on or off. A click starts a
 * background task, and its callback shows a toast with the result and closes the screen. The
 * progressDialog field doubles as a guard against sending twice.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.param.FeedbackContent;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.internal.DonNotStrip;
import qcl.com.cafeteria.task.UserFeedBackTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

import rx.Observable;
import rx.android.widget.OnTextChangeEvent;
import rx.android.widget.WidgetObservable;

import unnamed.AdviseErrorAction;
import unnamed.AdviseTextChangeAction;
import unnamed.AdviseUpdateCallback;

public class AdviseActivity extends BaseActivity {
    @InjectView(R.id.adviceText)
    EditText adviceEdit;
    @InjectView(R.id.phoneText)
    EditText phoneEdit;
    @InjectView(R.id.commitButton)
    View commitButton;
    Observable<OnTextChangeEvent> textChanges;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adivise);
        getSupportActionBar().setTitle(getString(R.string.advice_feedback));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The true flag asks for the current text to be emitted right away, so the button state is
        // set at once for the initial empty field.
        textChanges = WidgetObservable.text(adviceEdit, true);
        cs.add(textChanges.subscribe(AdviseTextChangeAction.create(this), AdviseErrorAction.instance()));
    }

    public static void startAdviseActivity(Context c) {
        Intent login = new Intent(c, AdviseActivity.class);
        c.startActivity(login);
    }

    /**
     * The check does not trim, so text made only of spaces still enables the button.
     */
    private void onTextChanged(OnTextChangeEvent onTextChangeEvent) {
        if (onTextChangeEvent.text().toString().equals("")) {
            commitButton.setEnabled(false);
        } else {
            commitButton.setEnabled(true);
        }
    }

    @DonNotStrip
    public void onCommitClick(View view) {
        // progressDialog is never set back to null, so after the first commit every later click
        // returns here.
        if (progressDialog != null) {
            return;
        }
        progressDialog = ProgressDialog.create(R.string.committing);
        progressDialog.show(getSupportFragmentManager(), "progress");
        // A dialog is made only for the first click; later clicks are ignored while that commit is
        // in progress.
        UserFeedBackTask task = new UserFeedBackTask(this, buildFeedbackContent(), AdviseUpdateCallback.create(this));
        task.start();
    }

    private void onFeedbackResult(boolean bSuccess, String errorMsg, Object data) {
        showFeedbackResult(bSuccess, errorMsg);
    }

    /**
     * The screen closes after both success and failure; errorMsg is passed to the toast alongside
     * the generic message.
     */
    private void showFeedbackResult(boolean bSuccess, String errorMsg) {
        progressDialog.dismiss();
        MyToast.toast(this, bSuccess, bSuccess ? getString(R.string.commit_success) : getString(R.string.commit_fail),
                errorMsg);
        finish();
    }

    private FeedbackContent buildFeedbackContent() {
        FeedbackContent content = new FeedbackContent();
        // Both fields are joined with " : ", for example "Too salty" and "555" give "Too salty :
        // 555"; an empty phone leaves a trailing " : ".
        content.content = adviceEdit.getText().toString() + " : " + phoneEdit.getText().toString();
        return content;
    }

    private static void logRxErrorQuiet(Throwable error) {
        Logger.e("RXError", "", error);
    }

    /**
     * Public static entry points that let helper classes reach the private handlers above.
     */
    public static void onTextChangedFor(AdviseActivity $this, OnTextChangeEvent onTextChangeEvent) {
        $this.onTextChanged(onTextChangeEvent);
    }

    public static void onFeedbackResultFor(AdviseActivity $this, boolean bSuccess, String errorMsg, Object data) {
        $this.onFeedbackResult(bSuccess, errorMsg, data);
    }

    public static void logRxErrorAgain(Throwable throwable) {
        logRxErrorQuiet(throwable);
    }
}
