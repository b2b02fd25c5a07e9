/*
 * Registers a new user for a company chosen earlier, using a form with name, phone number and
 * password. startQRRegisterActivity passes the company name and id as extras; onCreate shows the
 * name, and the id is read back when the register task is built. The register button is enabled
 * only while all three fields are filled, through a combineLatest over the fields' text streams.
 * The task result is moved to the main thread, where the dialog is dismissed and the app either
 * opens FullScreenActivity or shows a failure toast.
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
import qcl.com.cafeteria.api.data.ApiCompanyInfo;
import qcl.com.cafeteria.api.param.RegisterParam;
import qcl.com.cafeteria.internal.DonNotStrip;
import qcl.com.cafeteria.task.RegisterTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.widget.OnTextChangeEvent;
import rx.android.widget.WidgetObservable;

public class QrRegisterActivity extends BaseActivity {

  @InjectView(R.id.companyText)
  TextView companyText;

  @InjectView(R.id.nameText)
  EditText nameText;

  @InjectView(R.id.phoneText)
  EditText phoneText;

  @InjectView(R.id.passwordText)
  EditText passwordText;

  @InjectView(R.id.registerButton)
  View registerButton;

  @InjectView(R.id.termsText)
  TextView termsText;

  ProgressDialog progressDialog;

  Observable<OnTextChangeEvent> nameChanges;

  Observable<OnTextChangeEvent> phoneChanges;

  Observable<OnTextChangeEvent> passwordChanges;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qr_register);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Starts disabled because combineLatest emits nothing until each of the three fields has
    // emitted at least once.
    registerButton.setEnabled(false);
    // One dialog is created here and reused for every attempt.
    progressDialog = ProgressDialog.create(R.string.login_now);
    setupTermsText();
    bindRegisterButtonEnabled();
    companyText.setText(getIntent().getStringExtra("companyName"));
  }

  void bindRegisterButtonEnabled() {
    nameChanges = WidgetObservable.text(nameText);
    phoneChanges = WidgetObservable.text(phoneText);
    passwordChanges = WidgetObservable.text(passwordText);
    // Whenever any field changes, the latest text of all three is checked, and the result sets the
    // button's enabled state.
    cs.add(
        Observable.combineLatest(nameChanges, phoneChanges, passwordChanges,
            QrRegisterActivity::checkFormFields)
            .subscribe(registerButton::setEnabled));
  }

  /**
   * Only the name is trimmed: a name of only spaces fails, while a phone or password of a single
   * space passes.
   */
  private static Boolean checkFormFields(OnTextChangeEvent nameTextObservable,
                                         OnTextChangeEvent phoneTextObservable, OnTextChangeEvent passwordTextObservable) {
    if (nameTextObservable.text().toString().trim().equals("")) {
      return false;
    } else if (phoneTextObservable.text().toString().equals("")) {
      return false;
    } else if (passwordTextObservable.text().toString().equals("")) {
      return false;
    }
    return true;

  }


  /**
   * companyInfo must be non-null; its name and id are the only extras this screen reads.
   */
  public static void startQRRegisterActivity(Context context, @NonNull ApiCompanyInfo companyInfo) {
    Intent intent = new Intent(context, QrRegisterActivity.class);
    intent.putExtra("companyName", companyInfo.companyName);
    intent.putExtra("companyId", companyInfo.companyId);
    context.startActivity(intent);
  }


  @DonNotStrip
  public void onRegisterButtonClick(View view) {
    // The button is disabled at once, so a second tap cannot start another task before the result
    // arrives.
    registerButton.setEnabled(false);
    progressDialog.show(getSupportFragmentManager(), "progress");
    RegisterParam param = new RegisterParam();
    param.userName = nameText.getText().toString();
    param.password = passwordText.getText().toString();
    param.phoneNumber = phoneText.getText().toString();
    // If the companyId extra is missing, -1 is passed.
    RegisterTask task = new RegisterTask(this, param, getIntent().getLongExtra("companyId", -1),
        (success, msg, data) -> onRegisterResult(success, msg, data));
    task.start();
  }

  private void onRegisterResult(boolean success, String msg, Object data) {
    postRegisterResult(success, msg);
  }

  private void postRegisterResult(boolean success, String msg) {
    // Observable.just(null) with observeOn schedules the handling on the main thread, so the UI
    // work below runs there whatever thread the callback uses.
    Observable.just(null)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(o -> showRegisterResult(success, msg, o));
  }

  private void showRegisterResult(boolean z, String s, Object o) {
    progressDialog.dismiss();
    // Re-enabled on both outcomes so the form can be sent again.
    registerButton.setEnabled(true);
    if (z) {
      FullScreenActivity.startFullScreenActivity(this, true);
    } else {
      MyToast.toast(this, false, getString(R.string.register_failed), s);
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
  public static Boolean combineTextChanges(OnTextChangeEvent nameTextObservable,
                                           OnTextChangeEvent phoneTextObservable, OnTextChangeEvent passwordTextObservable) {
    return checkFormFields(nameTextObservable, phoneTextObservable, passwordTextObservable);
  }

  public static void handleUpdateFinished(QrRegisterActivity activity, boolean success, String msg, Object data) {
    activity.onRegisterResult(success, msg, data);
  }

  public static void onUpdateResultEmitted(QrRegisterActivity activity, boolean z, String s, Object o) {
    activity.showRegisterResult(z, s, o);
  }

  /**
   * Clickable terms link that opens the bundled terms page in WebviewActivity.
   */
  class TermsSpan extends ClickableSpan implements View.OnClickListener {

    public TermsSpan() {
    }

    @Override
    public void onClick(View v) {
      WebviewActivity.start(QrRegisterActivity.this, "file:///android_asset/CONTRACTUS_zh_CN.html",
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
