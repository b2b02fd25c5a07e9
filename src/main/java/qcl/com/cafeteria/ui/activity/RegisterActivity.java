/*
 * Activates an existing employee account from a company identifier, employee ID and initial
 * password. The register button is enabled only while all three fields are filled, through a
 * combineLatest over the fields' text streams. A tap starts ActivateAccountTask, and its result is
 * moved to the main thread. There the progress dialog is dismissed and the app either opens
 * ConfirmActivity or shows a failure toast. A clickable terms link and a company-ID tip popup
 * complete the form.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.internal.DonNotStrip;
import qcl.com.cafeteria.task.ActivateAccountTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;
import qcl.com.cafeteria.ui.fragment.popup.PureTextFragment;

import roboguice.inject.InjectView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.widget.OnTextChangeEvent;
import rx.android.widget.WidgetObservable;

public class RegisterActivity extends BaseActivity {

  @InjectView(R.id.companyText)
  EditText companyText;

  @InjectView(R.id.employeeIDText)
  EditText employeeIDText;

  @InjectView(R.id.termsText)
  TextView termsText;

  @InjectView(R.id.initPasswordText)
  EditText initPasswordText;

  @InjectView(R.id.registerButton)
  View registerButton;

  ProgressDialog progressDialog;

  Observable<OnTextChangeEvent> companyChanges;

  Observable<OnTextChangeEvent> employeeChanges;

  Observable<OnTextChangeEvent> passwordChanges;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    getSupportActionBar().setTitle(R.string.register_title);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Starts disabled; combineLatest emits only after each field has emitted once, so nothing
    // enables it earlier.
    registerButton.setEnabled(false);
    // One dialog is created here and reused for each attempt.
    progressDialog = ProgressDialog.create(R.string.login_now);
    setupTermsText();
    bindRegisterButtonEnabled();
  }

  void bindRegisterButtonEnabled() {
    companyChanges = WidgetObservable.text(companyText);
    employeeChanges = WidgetObservable.text(employeeIDText);
    passwordChanges = WidgetObservable.text(initPasswordText);
    // Whenever any field changes, the latest text of all three is checked, and the result sets the
    // button's enabled state.
    cs.add(
        Observable.combineLatest(companyChanges, employeeChanges, passwordChanges,
            RegisterActivity::checkFormFields)
            .subscribe(registerButton::setEnabled));
  }

  /**
   * Only the company field is trimmed: a company of only spaces fails, while an employee ID or
   * password of a single space passes.
   */
  private static Boolean checkFormFields(OnTextChangeEvent companyObservable,
                                         OnTextChangeEvent employeeObservable, OnTextChangeEvent initPwdObservable) {
    if (companyObservable.text().toString().trim().equals("")) {
      return false;
    } else if (employeeObservable.text().toString().equals("")) {
      return false;
    } else if (initPwdObservable.text().toString().equals("")) {
      return false;
    }
    return true;

  }


  public static void startRegisterActivity(Context context) {
    Intent intent = new Intent(context, RegisterActivity.class);
    context.startActivity(intent);
  }

  @DonNotStrip
  public void onCompanyTipsClick(View view) {
    // Shows the help text for the company field in a popup.
    PureTextFragment fragment = PureTextFragment.createPureTextFragment(getString(R.string.company_id_tips));
    fragment.show(getSupportFragmentManager(), "company_tip");
  }

  @DonNotStrip
  public void onRegisterButtonClick(View view) {
    progressDialog.show(getSupportFragmentManager(), "progress");
    // The three field values are read at tap time and passed untrimmed, in the order company,
    // employee ID, password.
    ActivateAccountTask task = new ActivateAccountTask(this, companyText.getText().toString(),
        employeeIDText.getText().toString(), initPasswordText.getText().toString(),
        (success, msg, data) -> onActivateResult(success, msg, data));
    task.start();
  }

  private void onActivateResult(boolean success, String msg, Object data) {
    postActivateResult(success, msg);
  }

  private void postActivateResult(boolean success, String msg) {
    // Observable.just(null) with observeOn schedules the handling on the main thread, so the UI
    // work below runs there whatever thread the callback uses.
    Observable.just(null)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(o -> showActivateResult(success, msg, o));
  }

  private void showActivateResult(boolean z, String s, Object o) {
    progressDialog.dismiss();
    if (z) {
      ConfirmActivity.startConfirmActivity(this);
    } else {
      // On failure the task's message is shown under the activation-failed title.
      MyToast.toast(this, false, getString(R.string.activate_failed), s);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void setupTermsText() {
    String start = getString(R.string.i_have_read_and_agree);
    String end = getString(R.string.terms_and_privacy);
    SpannableString endSpanStr = new SpannableString(end);
    endSpanStr.setSpan(new TermsSpan(), 0, end.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    termsText.setText(start);
    termsText.append(endSpanStr);
    // LinkMovementMethod is needed for the span's onClick to receive taps.
    termsText.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Static forwarders to the private handlers so code outside this class can call them.
   */
  public static Boolean combineTextChanges(OnTextChangeEvent companyObservable,
                                           OnTextChangeEvent employeeObservable, OnTextChangeEvent initPwdObservable) {
    return checkFormFields(companyObservable, employeeObservable, initPwdObservable);
  }

  public static void handleUpdateFinished(RegisterActivity activity, boolean success, String msg, Object data) {
    activity.onActivateResult(success, msg, data);
  }

  public static void onUpdateResultEmitted(RegisterActivity activity, boolean z, String s, Object o) {
    activity.showActivateResult(z, s, o);
  }

  /**
   * Clickable terms link that opens the bundled terms page in WebviewActivity.
   */
  class TermsSpan extends ClickableSpan implements View.OnClickListener {

    public TermsSpan() {
    }

    @Override
    public void onClick(View v) {
      WebviewActivity.start(RegisterActivity.this, "file:///android_asset/CONTRACTUS_zh_CN.html",
          getString(R.string.terms_and_privacy));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
      // Sets only the color; because super is not called, ClickableSpan's default underline is not
      // applied.
      ds.setColor(getResources().getColor(R.color.text_link_normal));
    }
  }
}
