/*
 * Login screen. The login button is enabled only while both fields hold non-blank text, and typing
 * in the account field lists saved phones containing the typed text. A login runs on the executor
 * thread and, on success, hands over to FullScreenActivity with hasLogin set. A QR scan is parsed
 * into a company id whose info is fetched, after which LoginActivityCompanyInfoCallback takes
 * over. Two hidden tap gestures open a server-address dialog and dump logs to the sdcard. UI
 * subscriptions are collected in cs.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.inject.Inject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.ExecutorProvider;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.internal.DonNotStrip;
import qcl.com.cafeteria.task.GetCompanyInfoTask;
import qcl.com.cafeteria.task.LoginTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.SingleLineTextWithClearModel;
import qcl.com.cafeteria.ui.WLinearLayoutManager;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;
import qcl.com.cafeteria.ui.fragment.popup.LanguageChoose;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;
import qcl.com.cafeteria.ui.fragment.popup.PureTextFragment;

import roboguice.inject.InjectView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.view.OnClickEvent;
import rx.android.view.ViewObservable;
import rx.android.widget.OnTextChangeEvent;
import rx.android.widget.WidgetObservable;
import rx.schedulers.Schedulers;

import unnamed.LoginOnSubscribe;
import unnamed.LoginListAction;
import unnamed.LoginResultListener;
import unnamed.DoLoginRunnable;
import unnamed.LoginDelayedRunnable;
import unnamed.LoginTextChangeCombiner;
import unnamed.ViewEnabledAction;
import unnamed.LoginErrorAction;
import unnamed.InvalidQrCodeRunnable;
import unnamed.LoginScanResultRunnable;
import unnamed.InvalidQrCodeToastRunnable;
import unnamed.LoginActivityObjectAction;
import unnamed.LoginActivityUpdateFinishedAction;
import unnamed.LoginActivityErrorAction;
import unnamed.LoginActivityTextChangeAction;
import unnamed.LoginActivityClickFunc;
import unnamed.LoginActivityListFunc;
import unnamed.LoginActivityListAction;
import unnamed.LoginActivityClickBindFunc;
import unnamed.LoginActivityListBindFunc;

public class LoginActivity extends BaseActivity {
    @InjectView(R.id.accountText)
    EditText accountText;
    @InjectView(R.id.pwdText)
    EditText pwdText;
    @InjectView(R.id.loginButton)
    View loginButton;
    @InjectView(R.id.accountList)
    RecyclerView accountList;
    @InjectView(R.id.accountTips)
    ImageView accountTipsIcon;
    @InjectView(R.id.serverSetting)
    View serverSettingButton;
    @InjectView(R.id.pullLog)
    View pullLogButton;
    @Inject
    Lazy<PrefConfig> prefConfigLazy;
    @Inject
    ExecutorProvider executorProvider;
    /**
     * Holds the account-tip rows; LoginActivityAccountClick also removes rows from it directly.
     */
    SimpleItemAdapter accountAdapter;
    /**
     * Replaced by loadCompanyInfo while a company lookup runs, so dismissProgress and the
     * company-info callback close whichever dialog was created last.
     */
    ProgressDialog progressDialog;
    Observable<OnTextChangeEvent> accountTextChanges;
    Observable<OnTextChangeEvent> pwdTextChanges;
    /**
     * Reused list: showAccountTips clears and refills it on each refresh before handing it to the
     * adapter.
     */
    List<SingleLineTextWithClearModel> accountItems = new ArrayList<>();

    /**
     * True until the first account text change; updateAccountTips reads and clears it.
     */
    boolean accountTipsCollapsed = true;

    public static void startLoginActivity(Context from) {
        Intent loginIntent = new Intent(from, LoginActivity.class);
        // CLEAR_TOP brings an existing login screen forward by clearing the activities above it,
        // as FullScreenActivity relies on when login fails.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        from.startActivity(loginIntent);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setTitle(R.string.login);

        // Starts disabled; the combineLatest stream set up in bindLoginButtonEnabled is what turns
        // it on.
        loginButton.setEnabled(false);
        progressDialog = ProgressDialog.create(R.string.login_now);

        Logger.i("Login", "onCreate");

        // One-shot startup stream: its work is subscribed on the io scheduler, and its values and
        // errors are delivered on the main thread.
        Observable.create(LoginOnSubscribe.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginActivityObjectAction.create(this), LoginActivityErrorAction.get());

        accountList.setClickable(false);
        accountList.setLongClickable(false);
        accountList.setHasFixedSize(false);

        accountAdapter = new SimpleItemAdapter(this, new ArrayList());
        accountList.setAdapter(accountAdapter);
        accountList.setLayoutManager(new WLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The second argument of WidgetObservable.text says whether the current text is emitted at
        // subscribe time. The account stream therefore waits for the first edit, while the
        // password stream starts with its current value.
        accountTextChanges = WidgetObservable.text(accountText, false);
        accountTipsIcon.setImageResource(R.drawable.iconfont_xiangxiajiantou);
        pwdTextChanges = WidgetObservable.text(pwdText, true);
        bindLoginButtonEnabled();

        // Each account edit goes to onAccountTextChanged, which refreshes or hides the tips list.
        cs.add(accountTextChanges.subscribe(LoginActivityTextChangeAction.create(this)));
        // Hidden gesture: each click maps to 1, and buffer closes a list after 3 clicks or 2
        // seconds, whichever comes first. Three quick taps thus give a list of size 3, which the
        // filter can pass on to open the server dialog on the main thread.
        cs.add(ViewObservable.clicks(serverSettingButton, false)
                .map(LoginActivityClickFunc.get())
                .buffer(2, TimeUnit.SECONDS, 3)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(LoginActivityListFunc.get())
                .subscribe(LoginActivityListAction.create(this)));

        // Same gesture, but lists close after 2 clicks or 2 seconds; results move to the io
        // scheduler so writing logs to the sdcard stays off the main thread.
        cs.add(ViewObservable.clicks(pullLogButton, false)
                .map(LoginActivityClickBindFunc.get())
                .buffer(2, TimeUnit.SECONDS, 2)
                .observeOn(Schedulers.io())
                .filter(LoginActivityListBindFunc.get())
                .subscribe(LoginListAction.get()));
    }

    private void fillSavedAccount(Object id) {
        // Setting the text fires the widgets' text-change streams, so the login-button check and
        // the tips logic run as if the user had typed.
        accountText.setText(PrefConfig.getDefaultPhone());
        pwdText.setText(PrefConfig.getPassword(PrefConfig.getDefaultPhone()));
    }

    private void onAccountTextChanged(OnTextChangeEvent event) {
        updateAccountTips();
    }

    private void saveServerAddress(String input) {
        // Input is trimmed before saving, so "  abc " is stored as "abc".
        prefConfigLazy.get().saveServerAddress(input.trim());
    }

    // The first text change only hides the account list; later ones refresh it.
    private void updateAccountTips() {
        if (accountTipsCollapsed) {
            accountList.setVisibility(View.INVISIBLE);
            accountTipsIcon.setImageResource(R.drawable.iconfont_xiangxiajiantou);
            accountTipsCollapsed = false;
        } else {
            showAccountTips();
        }
    }

    private void showAccountTips() {
        // Filters saved phones by substring: with 13800 and 13911 saved, typing 139 keeps only
        // 13911. An empty field keeps every phone, because any string contains the empty string.
        Set<String> accounts = PrefConfig.getPhoneList();
        accountItems.clear();
        String current = accountText.getText().toString();
        for (String account: accounts) {
            if (account.contains(current)) {
                accountItems.add(createAccountItem(account));
            }
        }
        // With no match the list is hidden and the arrow reset, so rows from an earlier filter are
        // not left on screen.
        if (accountItems.size() > 0) {
            accountAdapter.resetWithModels(accountItems);
            accountList.setVisibility(View.VISIBLE);
            accountTipsIcon.setImageResource(R.drawable.iconfont_xiangshangjiantou);
        } else {
            accountList.setVisibility(View.INVISIBLE);
            accountTipsIcon.setImageResource(R.drawable.iconfont_xiangxiajiantou);
        }
    }

    private SingleLineTextWithClearModel createAccountItem(String account) {
        final SingleLineTextWithClearModel item = new SingleLineTextWithClearModel();
        item.textRes = account;
        // The listener keeps this activity and the row model, and it tells the clear button apart
        // from other views by view id.
        item.onClearClick = new LoginActivityAccountClick(this, item);
        return item;
    }

    @DonNotStrip
    public void onLoginClick(View v) {
        if (! progressDialog.isHidden()) {
            progressDialog.show(getSupportFragmentManager(), "progress");
        }
        // The login itself runs on the executor thread through a runnable built from this
        // activity.
        executorProvider.get().execute(DoLoginRunnable.create(this));
    }

    private void doLogin() {
        // Credentials are read from the fields exactly as typed, without the trimming that
        // fieldsFilled applies.
        LoginTask loginTask = new LoginTask(this, accountText.getText().toString(), pwdText.getText().toString(),
                LoginActivityUpdateFinishedAction.create(this));
        loginTask.start();
    }

    private void onLoginResult(boolean success, String msg, Object extra) {
        postLoginResult(success, msg);
    }

    private void postLoginResult(final boolean success, final String msg) {
        // runOnUiThread makes the handling run on the UI thread, at once if the caller is already
        // on it, since the handler closes the dialog and starts activities.
        runOnUiThread(LoginDelayedRunnable.create(this, success, msg));
    }

    private void handleLoginResult(boolean success, String msg) {
        // The dialog is closed before either outcome, so it does not outlive the attempt.
        dismissProgress();
        if (success) {
            // hasLogin true makes FullScreenActivity skip its own login and go straight to loading
            // base info; finish removes this screen from the back stack.
            FullScreenActivity.startFullScreenActivity(this, true);
            finish();
        } else {
            // On failure the user stays here, with a toast that includes the message from the
            // task.
            MyToast.toast(this, false, getString(R.string.login_failed), msg);
        }
    }

    private void dismissProgress() {
        progressDialog.dismiss();
    }

    private void bindLoginButtonEnabled() {
        // combineLatest emits only after both streams have emitted once, then again on every edit
        // of either. Each pair of latest events goes through the combiner, and the result is
        // applied to the button; errors go to a separate action.
        cs.add(Observable.combineLatest(accountTextChanges, pwdTextChanges, LoginTextChangeCombiner.get())
            .subscribe(ViewEnabledAction.create(loginButton), LoginErrorAction.get()));
    }

    @DonNotStrip
    public void onAccountTipsClick(View v) {
        // Toggles the list: when hidden it is rebuilt from the current text, which still leaves it
        // hidden if nothing matches.
        if (accountList.getVisibility() == View.INVISIBLE) {
            showAccountTips();
        } else {
            accountTipsIcon.setImageResource(R.drawable.iconfont_xiangxiajiantou);
            accountList.setVisibility(View.INVISIBLE);
        }
    }

    @DonNotStrip
    public void onPwdTipsClick(View v) {
        PureTextFragment pureTextFragment = PureTextFragment.createPureTextFragment(getString(R.string.password_help));
        pureTextFragment.show(getSupportFragmentManager(), "pwd_tip");
    }

    @DonNotStrip
    public void onCannotLoginClick(View v) {
        PureTextFragment pureTextFragment = PureTextFragment.createPureTextFragment(getString(R.string.cannot_login_help));
        pureTextFragment.show(getSupportFragmentManager(), "cannot_login");
    }

    @DonNotStrip
    public void onRegisterButtonClick(View v) {
        RegisterActivity.startRegisterActivity(this);
    }

    public void onAccountClear(View v) {
        accountText.setText("");
    }

    public void onClearPwd(View v) {
        pwdText.setText("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the login menu, whose language item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        if (item.getItemId() == R.id.action_language) {
            LanguageChoose languageChoose = LanguageChoose.create();
            languageChoose.show(getSupportFragmentManager(), "language");
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onLanguageChange(String language) {
        super.onLanguageChange(language);
        BlankActivity.startBlankActivity(this);
    }

    public void onQRRegisterClick(View v) {
        // Starts the ZXing scanner for QR codes only, in a capture activity that follows device
        // orientation; the result comes back through onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setCaptureActivity(CaptureActivityAnyOrientation.class);
        integrator.setOrientationLocked(false);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
        integrator.initiateScan();
    }

    private long parseCompanyId(String content) {
        try {
            // Takes the text after the marker as the id: x/v2/qr/c/42 gives 42. x/v2/qr/c/42/a
            // fails parseLong, is logged and yields the invalid-code toast.
            if (content.contains("/v2/qr/c/")) {
                String numberStr = content.split("/v2/qr/c/")[1];
                return Long.parseLong(numberStr);
            }
        } catch (Exception e) {
            Logger.e("QRCode", content, e);
            runOnUiThread(InvalidQrCodeRunnable.create(this));
        }

        // -1 is the no-id sentinel, returned both when the marker is absent and when parsing
        // throws.
        return -1;
    }

    private void showInvalidQrCode() {
        // Same fixed text as showInvalidQrCodeToast; this one is reached when parsing throws.
        MyToast.toastText(this, "二维码内容不正确", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the scanner, so
        // those are ignored here.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // A null content means the scan was cancelled.
            if (scanResult.getContents() == null) {
                MyToast.toastText(this, "取消扫描", false);
            } else {
                // The company lookup is handed to the executor together with the scan result.
                executorProvider.get().execute(LoginScanResultRunnable.create(this, scanResult));
            }
        }
    }

    private void loadCompanyInfo(IntentResult scanResult) {
        long companyId = parseCompanyId(scanResult.getContents());
        // Only a parsed id starts the lookup; otherwise an invalid-code toast is posted to the UI
        // thread.
        if (companyId != -1) {
            // Replaces the login progress dialog, so later dismiss calls act on this one. This runs
            // on the executor thread, so the dialog is made and shown on the UI thread.
            runOnUiThread(() -> {
                progressDialog = ProgressDialog.create(R.string.loading_data);
                progressDialog.show(getSupportFragmentManager(), "progress");
            });
            GetCompanyInfoTask getCompanyInfoTask = new GetCompanyInfoTask(this, companyId, get(), new LoginActivityCompanyInfoCallback(this));
            getCompanyInfoTask.start();
        } else {
            runOnUiThread(InvalidQrCodeToastRunnable.create(this));
        }
    }

    private void showInvalidQrCodeToast() {
        MyToast.toastText(this, "二维码内容不正确", false);
    }

    /**
     * The public static methods from here on forward to private members so that other classes can
     * reach them; each passes its arguments through unchanged.
     */
    public static Boolean checkAtLeastThreeItems(List integers) {
        return hasAtLeastThreeItems(integers);
    }

    public static Boolean checkFieldsFilled(OnTextChangeEvent onTextChangeEvent, OnTextChangeEvent onTextChangeEvent2) {
        return fieldsFilled(onTextChangeEvent, onTextChangeEvent2);
    }

    private void onServerSettingClicks(List clicks) {
        showServerAddressDialog();
    }

    // Asks for a new server address.
    private void showServerAddressDialog() {
        EditTextFragment etf = EditTextFragment.create("address", "", "server",
                LoginResultListener.create(this));
        etf.show(getSupportFragmentManager(), "server_address");
    }

    /**
     * Every click maps to the same 1, so only the size of a buffered list carries meaning.
     */
    private static Integer mapServerClick(OnClickEvent onClickEvent) {
        return 1;
    }

    /**
     * True for three or more buffered clicks, e.g. [1, 1, 1], and false for [1, 1].
     */
    private static Boolean hasAtLeastThreeItems(List long1) {
        return long1.size() >= 3;
    }

    private static Integer mapPullLogClick(OnClickEvent onClickEvent) {
        return 1;
    }

    private static Boolean hasAtLeastTwoItems(List long1) {
        return long1.size() >= 2;
    }

    /**
     * The list is only a trigger; its contents are not read.
     */
    private static void pullLogsToSdcard(List long1) {
        Logger.pullToSdcard();
    }

    /**
     * Both fields are trimmed first, so an account of three spaces counts as empty and gives
     * false; both must be non-blank for true.
     */
    private static Boolean fieldsFilled(OnTextChangeEvent event, OnTextChangeEvent event1) {
        String account = event.text().toString().trim();
        String pwd = event1.text().toString().trim();
        if (account.equals("")) {
            return false;
        }

        if (pwd.equals("")) {
            return false;
        }

        return true;
    }

    /**
     * Emits a single 1 to the subscriber.
     */
    private static void emitOne(Subscriber subscriber) {
        subscriber.onNext(1);
    }

    /**
     * Both error loggers write the throwable under the RXError tag with an empty message.
     */
    private static void logRxError(Throwable throwable) {
        Logger.e("RXError", "", throwable);
    }

    private static void logRxFailure(Throwable throwable) {
        Logger.e("RXError", "", throwable);
    }

    public static Integer toServerClickCount(OnClickEvent onClickEvent) {
        return mapServerClick(onClickEvent);
    }

    public static void doLoginFrom(LoginActivity context) {
        context.doLogin();
    }

    public static void loadCompanyInfoFrom(LoginActivity context, IntentResult scanResult) {
        context.loadCompanyInfo(scanResult);
    }

    public static void fillSavedAccountFrom(LoginActivity context, Object output) {
        context.fillSavedAccount(output);
    }

    public static void onAccountTextChangedFrom(LoginActivity context, OnTextChangeEvent event) {
        context.onAccountTextChanged(event);
    }

    public static void saveServerAddressFrom(LoginActivity context, String input) {
        context.saveServerAddress(input);
    }

    public static void handleLoginResultFrom(LoginActivity context, boolean success, String msg) {
        context.handleLoginResult(success, msg);
    }

    public static void onLoginResultFrom(LoginActivity context, boolean success, String msg, Object extra) {
        context.onLoginResult(success, msg, extra);
    }

    public static void emitOneFrom(Subscriber subscriber) {
        emitOne(subscriber);
    }

    public static Boolean checkAtLeastTwoItems(List long1) {
        return hasAtLeastTwoItems(long1);
    }

    public static Integer toPullLogClickCount(OnClickEvent onClickEvent) {
        return mapPullLogClick(onClickEvent);
    }

    public static void showInvalidQrCodeFrom(LoginActivity context) {
        context.showInvalidQrCode();
    }

    public static void pullLogsFromList(List long1) {
        // Forwards the buffered pull-log clicks; the dump does not depend on them.
        pullLogsToSdcard(long1);

    }

    public static void showInvalidQrCodeToastFrom(LoginActivity context) {
        context.showInvalidQrCodeToast();
    }

    public static void logRxErrorQuiet(Throwable throwable) {
        logRxError(throwable);
    }

    public static void logRxErrorAgain(Throwable throwable) {
        logRxFailure(throwable);
    }

    public static void onServerSettingClicksFrom(LoginActivity context, List clicks) {
        context.onServerSettingClicks(clicks);
    }

}
