/*
 * Lists the user's recharge orders and opens RechargeDetailActivity for a tapped order. Each
 * onResume shows a loading dialog and runs GetRechargeOrdersTask. The task's callback
 * onOrdersLoaded dismisses the dialog and either toasts the error or rebuilds the adapter from the
 * orders. As a result, the list refreshes whenever the screen returns to the front.
 */
package qcl.com.cafeteria.ui.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiRechargeDetail;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.task.GetRechargeOrdersTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.DivideLineModel;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.recharge.RecordModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

public class RechargeListActivity extends BaseActivity {

    @InjectView(R.id.list)
    RecyclerView recyclerView;
    @Inject
    Lazy<PrefConfig> prefConfig;
    /**
     * Created in onResume just before each fetch. onOrdersLoaded dismisses it, so the callback
     * depends on onResume having run first.
     */
    ProgressDialog progressDialog;

    SimpleItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recharge_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);
        recyclerView.setClickable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new SimpleItemAdapter(this, new ArrayList<ItemViewModel>());
        // With no models, the adapter shows the no-record text instead of rows.
        adapter.shouldShowEmptyView(true, getString(R.string.recharge_no_record));
        recyclerView.setAdapter(adapter);
    }

    /**
     * On failure the previous rows stay on screen. On success data is cast to a list of orders and
     * replaces every row.
     */
    private void onOrdersLoaded(boolean success, String message, Object data){
        progressDialog.dismiss();
        if (!success){
            MyToast.toast(this, false, getString(R.string.loading_data_failed), message);
        }else{
            List<ApiRechargeDetail> orders = (List<ApiRechargeDetail>) data;
            adapter.resetWithModels(buildModels(orders));
        }
    }

    /**
     * One lazily created instance serves every divider position in the list.
     */
    DivideLineModel divideLine;

    private DivideLineModel getDivideLine() {
        if (divideLine == null) {
            divideLine = new DivideLineModel();
            divideLine.leftPadding = 16;
        }
        return divideLine;
    }

    /**
     * Each order adds a record row followed by a divider, and the trailing divider is then
     * dropped. For example, three orders give six models, trimmed to five. An empty order list
     * yields no models, so the adapter's empty view appears.
     */
    private List<ItemViewModel> buildModels(List<ApiRechargeDetail> orders) {
        List<ItemViewModel> models = new ArrayList<>();
        for (ApiRechargeDetail order : orders) {
            RecordModel m = new RecordModel(order);
            // The server time is captured when the rows are built and is not updated while the
            // list stays on screen.
            m.serverTime = prefConfig.get().getServerTime();
            m.onItemClick = new ItemViewModel.OnItemClick(m) {
                @Override
                public void onClick(View view) {
                    // Passing true opens the detail in list mode, with list-style buttons and the
                    // plain detail title.
                    RechargeDetailActivity.start(RechargeListActivity.this, ((RecordModel)model).data.orderId, true);
                }
            };
            models.add(m);
            models.add(getDivideLine());
        }

        // 移除最后一个分割线
        if (models.size()>0){
            models.remove(models.size() - 1);
        }
        return models;
    }

    public static void start(Context context){
        Intent i = new Intent(context, RechargeListActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();

        GetRechargeOrdersTask task = new GetRechargeOrdersTask(this,
                (success, message, data) -> onOrdersLoaded(success, message, data));
        // The dialog is created before the task starts, so the callback always finds a dialog to
        // dismiss.
        progressDialog = ProgressDialog.create(R.string.loading_data);
        progressDialog.show(getSupportFragmentManager(), "loading");
        task.start();
    }

    /**
     * Lets an object holding the activity deliver the orders result to the private callback.
     */
    public static void forwardOrdersLoaded(RechargeListActivity activity, boolean success, String message, Object data) {
        activity.onOrdersLoaded(success, message, data);
    }
}
