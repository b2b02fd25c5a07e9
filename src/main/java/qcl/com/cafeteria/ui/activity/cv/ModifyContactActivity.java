/*
 * Edits the stored contact person: a list shows the company name for reading, input rows for
 * contact name and phone, and an OK button. The contact saved under "cv_contact" is read once
 * while the list is built and captured by the button's handler, which checks both inputs and sends
 * them with that contact's id through ModifyContractTask. On success the returned value replaces
 * the stored contact and the screen finishes with RESULT_OK for the caller that started it with
 * request code 100.
 */
package qcl.com.cafeteria.ui.activity.cv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiContact;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.PreferenceConfig;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.task.cv.ModifyContractTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.ButtonModel;
import qcl.com.cafeteria.ui.ViewModel.DivideLineModel;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineMultiTextLeftMarginModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineMultiTextWithInputModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

public class ModifyContactActivity extends BaseActivity {

    @InjectView(R.id.list)
    RecyclerView listView;

    @Inject
    Lazy<PrefConfig> prefConfigLazy;

    @Inject
    Lazy<PreferenceConfig> preferenceConfigLazy;

    SimpleItemAdapter adapter;

    /**
     * Kept as fields so onConfirmClicked can read what the user entered in each row.
     */
    private SingleLineMultiTextWithInputModel contactNameModel;
    private SingleLineMultiTextWithInputModel phoneModel;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mofify_contact);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView.setHasFixedSize(true);
        listView.setLongClickable(false);
        listView.setClickable(false);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SimpleItemAdapter(this, buildItemModels());
        listView.setAdapter(adapter);
    }

    private List<ItemViewModel> buildItemModels() {

        // Read once here and captured by the button lambda, so changes to the stored contact after
        // onCreate are not seen by this screen.
        ApiContact apiContact = preferenceConfigLazy.get().getConfig("cv_contact", ApiContact.class, false);
        List<ItemViewModel> modelList = new ArrayList<ItemViewModel>();
        SingleLineMultiTextLeftMarginModel compName = new SingleLineMultiTextLeftMarginModel();
        compName.textRes = getString(R.string.company);
        // Taken from the user info in PrefConfig; unlike the rows below, this row has no input.
        compName.textRightRes = prefConfigLazy.get().getUserInfo().companyName;
        compName.marginBottom = 5;
        compName.iconVisible = View.GONE;
        modelList.add(compName);

        contactNameModel = new SingleLineMultiTextWithInputModel();
        contactNameModel.textRes = getString(R.string.contact_people);
        contactNameModel.textRightHintRes = getString(R.string.please_input_contact_name);
        modelList.add(contactNameModel);

        DivideLineModel divideLineModel = new DivideLineModel();
        divideLineModel.leftPadding = 16;

        phoneModel = new SingleLineMultiTextWithInputModel();
        phoneModel.textRes = getString(R.string.contact_phone);
        phoneModel.marginTop = 1;
        phoneModel.textRightHintRes = getString(R.string.please_input_phone_number);
        modelList.add(phoneModel);

        ButtonModel buttonModel = new ButtonModel();
        buttonModel.buttonText = getString(R.string.ok);
        buttonModel.marginTop = 5;

        buttonModel.onClickListener = view -> onConfirmClicked(apiContact, view);

        modelList.add(buttonModel);
        return modelList;
    }

    /**
     * Stops at the first empty field with a toast naming it, checking the name before the phone.
     * Only when both are filled is the progress dialog shown and the task started.
     */
    private void onConfirmClicked(ApiContact apiContact, View view) {
        if (StringUtil.isEmpty(contactNameModel.textInput)) {
            MyToast.toastText(this, getString(R.string.please_input_contact_name), false);
            return;
        }

        if (StringUtil.isEmpty(phoneModel.textInput)) {
            MyToast.toastText(this, getString(R.string.please_input_phone_number), false);
            return;
        }
        progressDialog = ProgressDialog.create(R.string.loading_data);
        progressDialog.show(getSupportFragmentManager(), "progress");

        ModifyContractTask task = new ModifyContractTask(this, contactNameModel.textInput, phoneModel.textInput,
                                                         apiContact.contactId, this::onModifyResult);
        task.start();
    }

    /**
     * Reached only after onConfirmClicked, which created the progress dialog dismissed here. On
     * success the returned value overwrites "cv_contact" so later reads see the new contact. On
     * failure a toast shows the message and the screen stays open for another try.
     */
    private void onModifyResult(boolean success, String msg, Object value) {
        progressDialog.dismiss();
        if (success) {
            preferenceConfigLazy.get().saveConfig("cv_contact", value, false);
            setResult(RESULT_OK);
            finish();
        } else {
            MyToast.toast(this, false, getString(R.string.modify_failed), msg);
        }
    }


    /**
     * Request code 100 is what the caller's onActivityResult receives, together with RESULT_OK on
     * success.
     */
    public static void start(final Activity context) {

        Intent intent = new Intent(context, ModifyContactActivity.class);
        context.startActivityForResult(intent, 100);

    }

    /**
     * The static methods below only forward to the private handlers.
     */
    public static void invokeOnConfirmClicked(ModifyContactActivity activity, ApiContact apiContact, View view) {
        activity.onConfirmClicked(apiContact, view);
    }

    public static void invokeOnModifyResult(ModifyContactActivity activity, boolean success, String msg, Object value) {
        activity.onModifyResult(success, msg, value);
    }
}
