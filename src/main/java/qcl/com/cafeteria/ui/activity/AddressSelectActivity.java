/*
 * Lets the user pick a delivery address, either a saved one or a new one built by stepping down a
 * region tree, and returns the choice to the caller. The list shown depends on depth and
 * addressPath: depth 0 lists saved addresses, and deeper levels list child regions of the path
 * until a leaf, where detail and phone are entered. Every move between levels rebuilds the whole
 * model list and resets the adapter. A choice is stored with setTmpAddress before RESULT_OK, and
 * the caller reads it from the address manager.
 */
package qcl.com.cafeteria.ui.activity;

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
import qcl.com.cafeteria.api.data.AddressInfo;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.dao.DeliveryAddressManager;
import qcl.com.cafeteria.task.GetAddressListTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.ButtonModel;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SingleInputTextModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineMultiTextModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineTextModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

import unnamed.AddressSelectClickListener;
import unnamed.AddressSelectRunnable;
import unnamed.AddressSelectUpdateCallback;

public class AddressSelectActivity extends BaseActivity {
    /**
     * Request code used with startActivityForResult, so the caller can match the result in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT_ADDRESS = 10;
    @InjectView(R.id.list)
    RecyclerView recyclerView;
    @Inject
    DeliveryAddressManager deliveryAddressManager;
    ProgressDialog progressDialog;
    private SimpleItemAdapter adapter;
    /**
     * Region names chosen so far, from the top down. commitAddress appends the typed detail as the
     * last element just before finishing.
     */
    List<String> addressPath = new ArrayList<>();
    /**
     * 0 means the saved-address list; each step into the region tree adds 1, and dropping to -1 on
     * back cancels the activity.
     */
    private int depth = 0;
    private ButtonModel commitButtonModel = new ButtonModel();
    /**
     * These input models are reused across rebuilds, so the leaf page reads the user's typing from
     * them in commitAddress.
     */
    SingleInputTextModel detailInputModel = new SingleInputTextModel();
    SingleInputTextModel phoneInputModel = new SingleInputTextModel();

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AddressSelectActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_select);
        getSupportActionBar().setTitle(R.string.please_select_address);
        addressPath.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);
        recyclerView.setClickable(false);
        // Built before the address list has loaded. If the manager's list is still empty here,
        // buildItemModels moves depth from 0 to 1 and the region picker shows first.
        adapter = new SimpleItemAdapter(this, buildItemModels());
        progressDialog = ProgressDialog.create(R.string.loading_data);
        progressDialog.show(getSupportFragmentManager(), "progress");
        // The task loads saved addresses in the background; its callback leads to
        // onAddressListLoaded, which dismisses the progress dialog shown just above.
        GetAddressListTask task = new GetAddressListTask(this, AddressSelectUpdateCallback.create(this));
        task.start();
        recyclerView.setAdapter(adapter);

        commitButtonModel.buttonText = getString(R.string.commit);
        commitButtonModel.marginTop = 20;
        // The commit button appears only on the leaf page, where its listener leads to
        // commitAddress.
        commitButtonModel.onClickListener = AddressSelectClickListener.create(this);
    }

    /**
     * The success flag, message and data are all ignored: the dialog is closed and the rebuild is
     * posted to the UI thread in every case.
     */
    private void onAddressListLoaded(boolean success, String errorMsg, Object data) {
        progressDialog.dismiss();
        runOnUiThread(AddressSelectRunnable.create(this));
    }

    /**
     * Builds rows for the current depth and path. It has side effects: it may raise depth and it
     * sets the action bar title.
     */
    private List<ItemViewModel> buildItemModels() {
        final List<ItemViewModel> result = new ArrayList<ItemViewModel>();
        // With no saved addresses there is nothing to show at depth 0, so depth is raised, e.g. 0
        // to 1, and the top of the region tree is listed instead.
        if (deliveryAddressManager.getAddressList().size() == 0 && depth == 0) {
            depth++;
        }
        if (depth == 0) {
            for (AddressInfo element : deliveryAddressManager.getAddressList()) {
                SingleLineMultiTextModel textModel = new SingleLineMultiTextModel();
                textModel.modelID = element.deliveryAddressId;
                textModel.textRes = deliveryAddressManager.addressForShow(element.address);
                textModel.textRightRes = element.phone;
                textModel.marginBottom = 1;
                textModel.data = element;
                textModel.iconVisible = View.GONE;
                textModel.onTextClick = new ItemViewModel.OnItemClick(textModel) {
                    @Override
                    public void onClick(View view) {
                        SingleLineMultiTextModel textModel = (SingleLineMultiTextModel) model;
                        // A saved address is picked directly: it is stored as the temporary
                        // address and the activity closes with RESULT_OK.
                        deliveryAddressManager.setTmpAddress((AddressInfo) textModel.data);
                        AddressSelectActivity.this.setResult(RESULT_OK);
                        AddressSelectActivity.this.finish();
                    }
                };
                result.add(textModel);
            }
            SingleLineTextModel model = new SingleLineTextModel();
            model.itemType = ItemType.SINGLE_LINE_TEXT_HIGHLIGHT.value();
            model.textRes = getString(R.string.insert_address);
            model.marginTop = 1;
            model.onTextClick = new ItemViewModel.OnItemClick(model) {
                @Override
                public void onClick(View view) {
                    // An empty path raises depth without adding to addressPath, which opens the
                    // region tree at its top.
                    enterSubAddress("");
                }
            };
            result.add(model);
        } else {
            // While the current path still has child regions, each child becomes a row, and
            // tapping it goes one level deeper with that name.
            if (deliveryAddressManager.hasSubAddress(addressPath)) {
                if (addressPath.size() == 0) {
                    getSupportActionBar().setTitle(R.string.please_select_address);
                } else {
                    getSupportActionBar().setTitle(deliveryAddressManager.addressForShow(addressPath));
                }
                for (String path : deliveryAddressManager.nextDepth(addressPath)) {
                    SingleLineTextModel model = new SingleLineTextModel();
                    model.itemType = ItemType.SINGLE_LINE_TEXT_HIGHLIGHT.value();
                    model.textRes = path;
                    model.marginBottom = 1;
                    model.onTextClick = new ItemViewModel.OnItemClick(model) {
                        @Override
                        public void onClick(View view) {
                            SingleLineTextModel textModel = (SingleLineTextModel) model;
                            enterSubAddress(textModel.textRes);
                        }
                    };
                    result.add(model);
                }
            } else {
                // Leaf reached. The full path is shown as a header, followed by the detail and
                // phone inputs and the commit button. The inputs are cleared on every rebuild, so
                // text typed earlier is lost on re-entry.
                getSupportActionBar().setTitle(deliveryAddressManager.addressForShow(addressPath));
                SingleLineTextModel model = new SingleLineTextModel();
                model.itemType = ItemType.SINGLE_LINE_TEXT_HIGHLIGHT.value();
                model.textRes = deliveryAddressManager.addressForShow(addressPath);
                model.marginTop = 10;
                result.add(model);
                detailInputModel.marginTop = 10;
                detailInputModel.textInput = "";
                detailInputModel.textHintRes = getString(R.string.input_detail_address_tips);
                result.add(detailInputModel);
                phoneInputModel.textInput = "";
                phoneInputModel.textHintRes = getString(R.string.please_input_phone_number);
                phoneInputModel.marginTop = 10;
                result.add(phoneInputModel);
                result.add(commitButtonModel);
            }
        }
        return result;
    }

    /**
     * Raises depth even for an empty path, so depth can run one ahead of addressPath.size();
     * exitSubAddress relies on this to go back from the first region level to the saved list.
     */
    private void enterSubAddress(String path) {
        depth++;
        if (!StringUtil.isEmpty(path)) {
            addressPath.add(path);
        }
        adapter.resetWithModels(buildItemModels());
    }

    /**
     * Back moves up one level. For example, at depth 1 with an empty path, depth becomes 0: if
     * there are no saved addresses it cancels, otherwise the saved list is shown again. At depth
     * 0, depth becomes -1 and the activity cancels.
     */
    private void exitSubAddress() {
        depth--;
        if (addressPath.size() > 0) {
            addressPath.remove(addressPath.size() - 1);
        }
        switch (depth) {
        case 0:
            if (deliveryAddressManager.getAddressList().size() == 0) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                adapter.resetWithModels(buildItemModels());
            }
            break;
        case -1:
            setResult(RESULT_CANCELED);
            finish();
            break;
        default:
            adapter.resetWithModels(buildItemModels());
            break;
        }
    }

    /**
     * Runs after loading. If depth was forced to 1 only because the list was empty before loading,
     * it resets to 0 so the now-loaded saved list can show; buildItemModels raises it again if the
     * list is still empty.
     */
    private void rebuildItems() {
        if (depth == 1 && addressPath.isEmpty()) {
            depth = 0;
        }
        adapter.resetWithModels(buildItemModels());
    }

    /**
     * The detail must not be exactly empty, so whitespace-only text passes; the phone is checked
     * with StringUtil.isEmpty. On success the detail is appended to the path, so for example the
     * path [A, B] plus "Room 3" is turned into the server address form.
     */
    private void commitAddress(View view) {
        boolean isOK = true;
        if (detailInputModel.textInput.equals("")) {
            MyToast.toastText(AddressSelectActivity.this, getString(R.string.input_detail_address_tips), false);
            isOK = false;
        } else if (StringUtil.isEmpty(phoneInputModel.textInput)) {
            MyToast.toastText(AddressSelectActivity.this, getString(R.string.please_input_phone_number), false);
            isOK = false;
        }
        if (isOK) {
            AddressInfo info = new AddressInfo();
            info.phone = phoneInputModel.textInput;
            addressPath.add(detailInputModel.textInput);
            info.address = deliveryAddressManager.addressForServer(addressPath);
            deliveryAddressManager.setTmpAddress(info);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        exitSubAddress();
    }

    /**
     * Static bridges that let helper classes outside this class call its private methods on a
     * given instance.
     */
    public static void rebuildItemsFor(AddressSelectActivity $this) {
        $this.rebuildItems();
    }

    public static void commitAddressFor(AddressSelectActivity $this, View view) {
        $this.commitAddress(view);
    }

    public static void onAddressListLoadedFor(AddressSelectActivity $this, boolean isSuccess, String errorMsg,
            Object data) {
        $this.onAddressListLoaded(isSuccess, errorMsg, data);
    }
}
