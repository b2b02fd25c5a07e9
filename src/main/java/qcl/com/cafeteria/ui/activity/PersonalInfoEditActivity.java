/*
 * Walks the user through six profile steps (birthday, sex, work strength, height, weight, goal)
 * and sends the result to the server with CommitUserInfoTask. Started without an EditOption, it
 * runs as a wizard: one step's layout is visible at a time, and the arrow buttons and some
 * selections move between steps by step number. In the wizard, the goal step's commit button
 * submits every field. Started with an EditOption, it shows only that step, and the save menu item
 * submits just that field on top of the stored user info. Each setup method loads stored values
 * and attaches listeners only the first time its step is shown, which maxReachedStep tracks; a
 * successful commit shows a toast and finishes the activity.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.Calendar;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.param.ApiCommitUserInfo;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.task.CommitUserInfoTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

import rx.Observable;
import rx.android.widget.OnTextChangeEvent;
import rx.android.widget.WidgetObservable;

public class PersonalInfoEditActivity extends BaseActivity {
    /**
     * True when no EditOption extra arrived. It selects the wizard behaviour for navigation,
     * menus, back handling and submit, and onCreate fixes it before the first showStep.
     */
    private boolean isInitialSetup = false;
    private EditOption currentOption;

    /**
     * Highest step number shown so far; starting at 0 makes every step pending on its first
     * showing. Example: the wizard goes 1, 2, 3 and back to 2; isStepPending(SEX) compares 2 > 3,
     * which is false, so the stored sex is not reloaded over the user's choice and the click
     * listeners are not attached again.
     */
    private int maxReachedStep = 0;

    @Inject Lazy<PrefConfig> prefConfigProvider;

    /**
     * A null option leaves the extra out, which onCreate reads as -1 and turns into the wizard.
     * Otherwise the step number travels in the Intent, e.g. HEIGHT goes as 4 and comes back
     * through EditOption.from(4).
     */
    public static void start(Context context, @Nullable EditOption option) {
        Intent i = new Intent(context, PersonalInfoEditActivity.class);
        if (option != null) {
            i.putExtra("EditOption", option.step);
        }
        context.startActivity(i);
    }

    @InjectView(R.id.birthday_layout) RelativeLayout birthdayLayout;
    @InjectView(R.id.birthday_picker) DatePicker birthdayPicker;

    @InjectView(R.id.sex_layout) RelativeLayout sexLayout;
    @InjectView(R.id.male_layout) RelativeLayout maleLayout;
    @InjectView(R.id.female_layout) RelativeLayout femaleLayout;
    /**
     * -1 means no choice; 0 is male and 1 is female, the same values setupSex reads from the
     * stored user info.
     */
    private int sex = -1;

    @InjectView(R.id.working_strength_layout) RelativeLayout workTypeLayout;
    @InjectView(R.id.working_strength_1_layout) RelativeLayout workType1Layout;
    @InjectView(R.id.working_strength_2_layout) RelativeLayout workType2Layout;
    @InjectView(R.id.working_strength_3_layout) RelativeLayout workType3Layout;
    @InjectView(R.id.working_strength_4_layout) RelativeLayout workType4Layout;
    /**
     * -1 means no choice; selectWorkType keeps it within 1..4 or -1.
     */
    private int workType = -1;

    @InjectView(R.id.weight_layout) RelativeLayout weightLayout;
    @InjectView(R.id.weight_text) EditText weightText;

    @InjectView(R.id.height_layout) RelativeLayout heightLayout;
    @InjectView(R.id.height_text) EditText heightText;

    @InjectView(R.id.dest_weight_layout) RelativeLayout destWeightLayout;
    @InjectView(R.id.reduce_layout) RelativeLayout reduceLayout;
    @InjectView(R.id.keep_layout) RelativeLayout keepLayout;
    @InjectView(R.id.gain_weight_layout) RelativeLayout gainWeightLayout;
    /**
     * -1 means no choice; applyDietLevel keeps it within 1..3, where the reduce, keep and gain
     * layouts map to 1, 2 and 3.
     */
    private int dietLevel = -1;

    @InjectView(R.id.commitButton) View commitButton;

    @InjectView(R.id.left_button) View leftButton;
    @InjectView(R.id.right_button) View rightButton;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_edit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // -1 is the default for a missing extra; EditOption.from throws IllegalArgumentException
        // for any other value outside 1..6.
        final int option = getIntent().getIntExtra("EditOption", -1);
        if (option == -1) {
            isInitialSetup = true;
            showStep(EditOption.BIRTHDAY);
        } else {
            isInitialSetup = false;
            showStep(EditOption.from(option));
        }

        // Arrow navigation is step arithmetic, and from would throw at 0 or 7. The enum returns an
        // invisible left arrow for BIRTHDAY, an invisible right arrow for GOAL, and both invisible
        // in edit mode, which keeps these clicks inside 1..6.
        leftButton.setOnClickListener(this::goPrevious);
        rightButton.setOnClickListener(this::goNext);
    }

    private  void goPrevious(View view) {
        showStep(EditOption.from(this.currentOption.step - 1));
    }

    private void goNext(View view) {
        showStep(EditOption.from(this.currentOption.step + 1));
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Only edit mode gets the save item; the wizard submits only from the goal step's commit
        // button.
        if (!isInitialSetup) {
            getMenuInflater().inflate(R.menu.menu_personal_info_edit, menu);
        }

        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The keyboard is hidden before any action, so it does not stay up over the confirmation
        // dialog or after finishing.
        hideKeyboard();
        if (id == R.id.action_save) {
            // Save submits only the current step's value. An invalid one, for example no sex
            // chosen or an empty height, gets a toast instead.
            if (isCurrentStepValid()) {
                submit();
            } else {
                MyToast.toastText(PersonalInfoEditActivity.this, getString(R.string.please_input_info), false);
            }
            return true;
        }

        if (id == android.R.id.home) {
            // Quitting the initial setup asks for confirmation first. Confirming finishes the
            // activity.
            if (isInitialSetup) {
               ModelDialog.create(getString(R.string.quit_input_info_tips), () ->
                       PersonalInfoEditActivity.this.finish())
                       .show(getSupportFragmentManager(), "model");
            } else {
                finish();
            }
            return true;
        }

        return false;
    }

    /**
     * Mirrors the home button: the wizard asks for confirmation before finishing, and edit mode
     * finishes at once.
     */
    @Override public void onBackPressed() {
        hideKeyboard();
        if (isInitialSetup) {
            ModelDialog.create(getString(R.string.quit_input_info_tips), () ->
                    PersonalInfoEditActivity.this.finish())
                    .show(getSupportFragmentManager(), "model");
        } else {
            this.finish();
        }
    }

    /**
     * Sets the title and arrow visibility for the step, hides every step layout, records the step
     * as current and runs its setup method, which makes its own layout visible again.
     */
    private void showStep(@NonNull EditOption option) {
        getSupportActionBar().setTitle(option.getTitleRes());
        leftButton.setVisibility(option.leftButtonVisibility(isInitialSetup));
        rightButton.setVisibility(option.rightButtonVisibility(isInitialSetup));
        getSupportActionBar().setTitle(option.getTitleRes());

        hideAllLayouts();
        // Setup methods may call isCurrentStepValid, which switches on currentOption, so it is
        // assigned before the switch.
        currentOption = option;

        switch (currentOption) {
            case BIRTHDAY:
                setupBirthday();
                break;
            case SEX:
                setupSex();
                break;
            case WORK_STRENGTH:
                setupWorkType();
                break;
            case HEIGHT:
                setupHeight();
                break;
            case WEIGHT:
                setupWeight();
                break;
            case GOAL:
                setupGoal();
                break;
            default:
                break;
        }

        // Updated only after setup, so isStepPending is still true inside the setup of a step
        // shown for the first time.
        if (option.step > maxReachedStep) {
            maxReachedStep = option.step;
        }
    }

    /**
     * Picker bounds run from the value of getMinBirthdayMillis up to now, and the picker is
     * initialised to the stored birthday. Birthday always counts as valid, so next stays enabled.
     */
    private void setupBirthday() {
        // First showing only: set the range and load the stored birthday. On a revisit the picker
        // keeps whatever date the user left. init with a null listener means the date is only read
        // back in submit.
        if (isStepPending(EditOption.BIRTHDAY)) {
            birthdayPicker.setMinDate(getMinBirthdayMillis());
            birthdayPicker.setMaxDate(getMaxBirthdayMillis());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(prefConfigProvider.get().getUserInfo().birthdayTimestamp);
            birthdayPicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        }
        rightButton.setEnabled(true);
        birthdayLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Calendar months are zero-based, so (1900, 0, 1) is 1 January 1900; the time of day stays
     * that of the current instant.
     */
    private long getMinBirthdayMillis() {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(1900, 0, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * The upper bound is the current instant, so no future birthday can be picked.
     */
    private long getMaxBirthdayMillis() {
        final Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    private void setupWeight() {
        if (isStepPending(EditOption.WEIGHT)) {
            // -1 marks an unset weight, which leaves the field empty.
            if (-1 != prefConfigProvider.get().getUserInfo().weight) {
                weightText.setText(prefConfigProvider.get().getUserInfo().weight + "");
            }
            // The true argument makes the observable emit the current text at once, so the next
            // button's state is computed right after the stored weight is filled in; every later
            // edit recomputes it.
            final Observable<OnTextChangeEvent> odTextChangeObservable = WidgetObservable.text(weightText, true);
            cs.add(odTextChangeObservable.subscribe(this::onWeightTextChanged));
            weightText.setOnEditorActionListener(this::onWeightEditorAction);
        } else {
            // Revisit: listeners are already attached, so only the next button's state is
            // refreshed from the text left in the field.
            rightButton.setEnabled(isCurrentStepValid());
        }

        // Runs on every showing, pending or not, so the weight field gets focus and the soft
        // keyboard each time this step appears.
        showKeyboard(weightText);
        weightLayout.setVisibility(View.VISIBLE);
    }

    private void onWeightTextChanged(final OnTextChangeEvent data) {
        rightButton.setEnabled(isCurrentStepValid());
    }

    private boolean onWeightEditorAction(TextView v, int actionId, KeyEvent event) {
        return handleImeAction(actionId);
    }

    /**
     * Uses the token of the window holding the weight field, the same window every step lives in,
     * so this closes the keyboard whichever field has focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(weightText.getApplicationWindowToken(), 0);
        }
    }

    public void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which is why
        // hideKeyboard runs on the work-strength and goal steps and before menu and back handling.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Same pattern as setupWeight: the stored height is prefilled unless it is -1, text changes
     * drive the next button, and the IME done action goes through handleImeAction.
     */
    private void setupHeight() {
        if (isStepPending(EditOption.HEIGHT)) {
            if (-1 != prefConfigProvider.get().getUserInfo().height) {
                heightText.setText(prefConfigProvider.get().getUserInfo().height + "");
            }
            final Observable<OnTextChangeEvent> odTextChangeObservable = WidgetObservable.text(heightText, true);
            cs.add(odTextChangeObservable.subscribe(this::onHeightTextChanged));
            heightText.setOnEditorActionListener(this::onHeightEditorAction);
        } else {
            rightButton.setEnabled(isCurrentStepValid());
        }
        showKeyboard(heightText);
        heightLayout.setVisibility(View.VISIBLE);
    }

    private void onHeightTextChanged(final OnTextChangeEvent data) {
        rightButton.setEnabled(isCurrentStepValid());
    }

    private boolean onHeightEditorAction(TextView v, int actionId, KeyEvent event) {
        return handleImeAction(actionId);
    }

    /**
     * Acts only on the done action with a valid step: the wizard moves to the following step
     * (height to weight, weight to goal), and edit mode submits. Returning false leaves the event
     * unconsumed, so the TextView still applies its own done handling.
     */
    private boolean handleImeAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE && isCurrentStepValid()) {
            if (isInitialSetup) {
                showStep(EditOption.from(this.currentOption.step + 1));
            } else {
                submit();
            }
        }
        return false;
    }

    private void setupSex() {
        if (isStepPending(EditOption.SEX)) {
            // Any stored value other than 0 or 1 leaves both layouts unselected and the next
            // button disabled until a choice is made.
            sex = prefConfigProvider.get().getUserInfo().sex;
            if (sex == 0) {
                maleLayout.setSelected(true);
                rightButton.setEnabled(true);
            } else if (sex == 1) {
                femaleLayout.setSelected(true);
                rightButton.setEnabled(true);
            } else {
                rightButton.setEnabled(false);
            }
            maleLayout.setOnClickListener(this::selectMale);
            femaleLayout.setOnClickListener(this::selectFemale);
        } else {
            rightButton.setEnabled(true);
        }

        sexLayout.setVisibility(View.VISIBLE);
    }

    private void selectMale(View view) {
        selectSex(0);
    }

    private void selectFemale(View view) {
        selectSex(1);
    }

    private void setupWorkType() {
        // Returning here from the height step would otherwise leave the forced keyboard up.
        hideKeyboard();
        if (isStepPending(EditOption.WORK_STRENGTH)) {
            // transit false keeps the stored value from advancing the wizard on first showing; a
            // stored value outside 1..4 becomes -1.
            selectWorkType(false, prefConfigProvider.get().getUserInfo().workType);
            workType1Layout.setOnClickListener(this::selectWorkType1);
            workType2Layout.setOnClickListener(this::selectWorkType2);
            workType3Layout.setOnClickListener(this::selectWorkType3);
            workType4Layout.setOnClickListener(this::selectWorkType4);
        }

        workTypeLayout.setVisibility(View.VISIBLE);
        // Runs on every showing, so the next button follows whatever choice workType holds.
        rightButton.setEnabled(workType != -1);
    }

    private void selectWorkType1(View view) {
        selectWorkType(true, 1);
    }

    private void selectWorkType2(View view) {
        selectWorkType(true, 2);
    }

    private void selectWorkType3(View view) {
        selectWorkType(true, 3);
    }

    private void selectWorkType4(View view) {
        selectWorkType(true, 4);
    }

    private void setupGoal() {
        // Arriving from the weight step, the forced keyboard would still be up.
        hideKeyboard();
        if (isStepPending(EditOption.GOAL)) {
            // A stored plan outside 1..3 leaves nothing selected and the commit button disabled.
            applyDietLevel(prefConfigProvider.get().getUserInfo().dietPlan);
            reduceLayout.setOnClickListener(this::selectDietLevel1);
            keepLayout.setOnClickListener(this::selectDietLevel2);
            gainWeightLayout.setOnClickListener(this::selectDietLevel3);
            // Edit mode saves from the menu, so the commit button is hidden; in the wizard it is
            // the only way to submit.
            if (!isInitialSetup) {
                commitButton.setVisibility(View.INVISIBLE);
            } else {
                commitButton.setOnClickListener(this::onSubmitClick);
            }
        }
        destWeightLayout.setVisibility(View.VISIBLE);
    }

    private void selectDietLevel1(View view) {
        applyDietLevel(1);
    }

    private void selectDietLevel2(View view) {
        applyDietLevel(2);
    }

    private void selectDietLevel3(View view) {
        applyDietLevel(3);
    }

    private void onSubmitClick(View view) {
        submit();
    }

    /**
     * Out-of-range levels, such as -1 from stored info, reset dietLevel to -1 and disable commit.
     * The raw argument, not the normalised one, goes to updateDietSelection, which selects nothing
     * for such a value anyway.
     */
    private void applyDietLevel(int dietLevel) {
        if (dietLevel >= 1 && dietLevel <= 3) {
            this.dietLevel = dietLevel;
            commitButton.setEnabled(true);
        } else {
            this.dietLevel = -1;
            commitButton.setEnabled(false);
        }

        updateDietSelection(dietLevel);
    }

    private void updateDietSelection(int dietLevel) {
        reduceLayout.setSelected(dietLevel == 1);
        keepLayout.setSelected(dietLevel == 2);
        gainWeightLayout.setSelected(dietLevel == 3);
    }

    /**
     * Normalises the value to 1..4 or -1, shows the selection and enables next only for a real
     * choice. transit is true only for taps: in the wizard a tap jumps to the height step, while
     * loading the stored value passes false and stays.
     */
    private void selectWorkType(boolean transit, int workType) {
        if (workType >= 1 && workType <= 4) {
            this.workType = workType;
        } else {
            this.workType = -1;
        }
        updateWorkTypeSelection(this.workType);
        rightButton.setEnabled(this.workType != -1);
        if (isInitialSetup && transit) {
            showStep(EditOption.from(this.currentOption.step + 1));
        }
    }

    private void updateWorkTypeSelection(int workType) {
        workType1Layout.setSelected(workType == 1);
        workType2Layout.setSelected(workType == 2);
        workType3Layout.setSelected(workType == 3);
        workType4Layout.setSelected(workType == 4);
    }

    /**
     * Marks exactly one layout as selected and stores the choice; in the wizard a tap also moves
     * on to the work-strength step without a next click.
     */
    private void selectSex(int sex) {
        maleLayout.setSelected(sex == 0);
        femaleLayout.setSelected(sex == 1);
        this.sex = sex;
        if (isInitialSetup) {
            showStep(EditOption.from(this.currentOption.step + 1));
        }
    }

    /**
     * Checks only what the current step owns. Birthday is always valid because the picker always
     * holds a date, height and weight need non-empty text, and the choice steps need a value other
     * than -1.
     */
    private boolean isCurrentStepValid() {
        boolean valid = true;
        switch (currentOption) {
            case BIRTHDAY:
                break;
            case SEX:
                if (sex == -1) {
                    valid = false;
                }
                break;
            case WORK_STRENGTH:
                if (workType == -1) {
                    valid = false;
                }
                break;
            case HEIGHT:
                if (heightText.getText().toString().equals("")) {
                    valid = false;
                }
                break;
            case WEIGHT:
                if (weightText.getText().toString().equals("")) {
                    valid = false;
                }
                break;
            case GOAL:
                if (dietLevel == -1) {
                    valid = false;
                }
                break;
            default:
                valid = false;
        }
        return valid;
    }

    private void submit() {
        // Starts from the stored user info, so fields not assigned below keep their stored values.
        ApiCommitUserInfo commitUserInfo = ApiCommitUserInfo.fromUserInfo(prefConfigProvider.get().getUserInfo());
        if (isInitialSetup) {
            // The wizard sends every field read from the widgets, which relies on each step having
            // been set up on the way to the goal step. The month from DatePicker is zero-based and
            // goes to BirthdayDate unchanged.
            final FormatUtil.BirthdayDate date = new FormatUtil.BirthdayDate(birthdayPicker.getYear(), birthdayPicker.getMonth(), birthdayPicker.getDayOfMonth());
            commitUserInfo.birthday = date.getDate();
            commitUserInfo.birthdayTimestamp = date.getTimeInMillions();
            commitUserInfo.sex = sex;
            commitUserInfo.weight = Integer.parseInt(weightText.getText().toString());
            commitUserInfo.height = Integer.parseInt(heightText.getText().toString());
            commitUserInfo.dietPlan = dietLevel;
            commitUserInfo.workType = workType;
        } else {
            // Edit mode replaces only the field of the one step shown.
            switch (currentOption) {
                case BIRTHDAY:
                    final FormatUtil.BirthdayDate date = new FormatUtil.BirthdayDate(birthdayPicker.getYear(), birthdayPicker.getMonth(), birthdayPicker.getDayOfMonth());
                    commitUserInfo.birthday = date.getDate();
                    commitUserInfo.birthdayTimestamp = date.getTimeInMillions();
                    break;
                case SEX:
                    commitUserInfo.sex = sex;
                    break;
                case WORK_STRENGTH:
                    commitUserInfo.workType = workType;
                    break;
                case HEIGHT:
                    commitUserInfo.height = Integer.parseInt(heightText.getText().toString());
                    break;
                case WEIGHT:
                    commitUserInfo.weight = Integer.parseInt(weightText.getText().toString());
                    break;
                case GOAL:
                    commitUserInfo.dietPlan = dietLevel;
                    break;
                default:
                    break;
            }
        }
        // The task reports back through onCommitResult, which dismisses the progress dialog stored
        // in the field below.
        final CommitUserInfoTask task = new CommitUserInfoTask(this, commitUserInfo, PersonalInfoEditActivity.this::onCommitResult);
        progressDialog = ProgressDialog.create(R.string.committing);
        progressDialog.show(getSupportFragmentManager(), "progress");
        task.start();
    }

    /**
     * Created in submit and dismissed in onCommitResult, so it is non-null only once a submit has
     * run.
     */
    ProgressDialog progressDialog;

    /**
     * On failure the activity stays open with its inputs, so the user can try again; errorMsg and
     * response are not used.
     */
    private void onCommitResult(boolean result, String errorMsg, Object response) {
        progressDialog.dismiss();
        if (result) {
            MyToast.toastText(this, getString(R.string.info_saved), false);
            finish();
        } else {
            MyToast.toastText(this, getString(R.string.commit_fail), false);
        }
    }

    // Entry points for the listener classes in unnamed, which cannot reach the private handlers
    public static void goPreviousFrom(PersonalInfoEditActivity a, View view) {
        a.goPrevious(view);
    }

    public static void goNextFrom(PersonalInfoEditActivity a, View view) {
        a.goNext(view);
    }

    public static void selectMaleFrom(PersonalInfoEditActivity a, View view) {
        a.selectMale(view);
    }

    public static void selectFemaleFrom(PersonalInfoEditActivity a, View view) {
        a.selectFemale(view);
    }

    public static void selectWorkType1From(PersonalInfoEditActivity a, View view) {
        a.selectWorkType1(view);
    }

    public static void selectWorkType2From(PersonalInfoEditActivity a, View view) {
        a.selectWorkType2(view);
    }

    public static void selectWorkType3From(PersonalInfoEditActivity a, View view) {
        a.selectWorkType3(view);
    }

    public static void selectWorkType4From(PersonalInfoEditActivity a, View view) {
        a.selectWorkType4(view);
    }

    public static void selectDietLevel1From(PersonalInfoEditActivity a, View view) {
        a.selectDietLevel1(view);
    }

    public static void selectDietLevel2From(PersonalInfoEditActivity a, View view) {
        a.selectDietLevel2(view);
    }

    public static void selectDietLevel3From(PersonalInfoEditActivity a, View view) {
        a.selectDietLevel3(view);
    }

    public static void onSubmitClickFrom(PersonalInfoEditActivity a, View view) {
        a.onSubmitClick(view);
    }

    public static boolean onWeightEditorActionFrom(PersonalInfoEditActivity a, TextView v, int actionId, KeyEvent event) {
        return a.onWeightEditorAction(v, actionId, event);
    }

    public static boolean onHeightEditorActionFrom(PersonalInfoEditActivity a, TextView v, int actionId, KeyEvent event) {
        return a.onHeightEditorAction(v, actionId, event);
    }

    public static void onWeightTextChangedFrom(PersonalInfoEditActivity a, OnTextChangeEvent data) {
        a.onWeightTextChanged(data);
    }

    public static void onHeightTextChangedFrom(PersonalInfoEditActivity a, OnTextChangeEvent data) {
        a.onHeightTextChanged(data);
    }

    /**
     * Unlike the other entry points, this forwards the commit task's callback arguments unchanged
     * to onCommitResult.
     */
    public static void handleUpdateFinished(PersonalInfoEditActivity a, boolean result, String errorMsg, Object response) {
        a.onCommitResult(result, errorMsg, response);
    }

    /**
     * Steps numbered 1 to 6 with no gaps. Navigation adds or subtracts one from these numbers,
     * maxReachedStep is compared against them, and start sends them through the Intent. Each
     * constant supplies its action bar title and the arrow visibility for either mode.
     */
    public enum EditOption {
        BIRTHDAY(1) {
            @Override public int getTitleRes() {
                return R.string.birthday_title;
            }

            // The first step never offers a back arrow, so goPrevious is never asked for step 0.
            @Override public int leftButtonVisibility(boolean isInitialSetup) {
                return View.INVISIBLE;
            }

            @Override public int rightButtonVisibility(boolean isInitialSetup) {
                return isInitialSetup? View.VISIBLE : View.INVISIBLE;
            }
        },
        SEX(2) {
            @Override public int getTitleRes() {
                return R.string.sex_title;
            }

            @Override public int leftButtonVisibility(boolean isInitialSetup) {
                return isInitialSetup ? View.VISIBLE : View.INVISIBLE;
            }

            @Override public int rightButtonVisibility(boolean isInitialSetup) {
                return isInitialSetup ? View.VISIBLE : View.INVISIBLE;
            }
        },
        WORK_STRENGTH(3){
            @Override public int getTitleRes() {
                return R.string.work_strength_titile;
            }

            @Override public int leftButtonVisibility(boolean isInitialSetup) {
                return isInitialSetup ? View.VISIBLE : View.INVISIBLE;
            }

            @Override public int rightButtonVisibility(boolean isInitialSetup) {
                return isInitialSetup ? View.VISIBLE : View.INVISIBLE;
            }
        },
        HEIGHT(4) {
            @Override public int getTitleRes() {
                return R.string.height_title;
            }

            @Override public int leftButtonVisibility(boolean isInitialSetup) {
                return isInitialSetup ? View.VISIBLE : View.INVISIBLE;
            }

            @Override public int rightButtonVisibility(boolean isInitialSetup) {
                return isInitialSetup ? View.VISIBLE : View.INVISIBLE;
            }
        },
        WEIGHT(5) {
            @Override public int getTitleRes() {
                return R.string.weight_title;
            }

            @Override public int leftButtonVisibility(boolean isInitialSetup) {
                return isInitialSetup ? View.VISIBLE : View.INVISIBLE;
            }

            @Override public int rightButtonVisibility(boolean isInitialSetup) {
                return isInitialSetup ? View.VISIBLE : View.INVISIBLE;
            }
        },
        GOAL(6) {
            @Override public int getTitleRes() {
                return R.string.my_goal_title;
            }

            @Override public int leftButtonVisibility(boolean isInitialSetup) {
                return isInitialSetup ? View.VISIBLE : View.INVISIBLE;
            }

            // The last step never offers a next arrow; the commit button takes its place in the
            // wizard.
            @Override public int rightButtonVisibility(boolean isInitialSetup) {
                return View.INVISIBLE;
            }
        };

        private final int step;

        EditOption(int type) {
            step = type;
        }

        public abstract int getTitleRes();

        public abstract int leftButtonVisibility(boolean isInitialSetup);
        public abstract int rightButtonVisibility(boolean isInitialSetup);

        /**
         * Linear search over the constants; any number outside 1..6, e.g. 7, throws
         * IllegalArgumentException.
         */
        public static EditOption from(int type) {
            for (EditOption itemType : values()) {
                if (type == itemType.step) {
                    return itemType;
                }
            }
            throw new IllegalArgumentException("unsupported type");
        }
    }

    /**
     * A step is pending until it has been shown once. Edit mode shows a single step, so that step
     * is pending when its setup runs.
     */
    private boolean isStepPending(@NonNull EditOption step) {
        return step.step > this.maxReachedStep;
    }

    /**
     * Covers every step layout, so showStep leaves exactly one visible after the step's setup
     * call.
     */
    private void hideAllLayouts() {
        birthdayLayout.setVisibility(View.INVISIBLE);
        sexLayout.setVisibility(View.INVISIBLE);
        workTypeLayout.setVisibility(View.INVISIBLE);
        weightLayout.setVisibility(View.INVISIBLE);
        heightLayout.setVisibility(View.INVISIBLE);
        destWeightLayout.setVisibility(View.INVISIBLE);
    }
}
