/*
 * Lists the meal periods that have no order yet and opens a menu screen for a tapped period.
 * buildItemModels walks periodsMap's periods, stores each one's order from orderManager on the
 * period, and keeps only those whose order is null. The list is built once in onCreate and sorted
 * with PeriodsComparator. compareModels holds an ordering by date, then sequenceId, for such rows.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.dao.OrderManager;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.PeriodModel;
import qcl.com.cafeteria.ui.ViewModel.PeriodWithOrderModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.PeriodsMap;

import roboguice.inject.InjectView;

import unnamed.PeriodsComparator;

public class PeriodsActivity extends BaseActivity {

    @InjectView(R.id.list) RecyclerView recyclerView;

    @Inject PeriodsMap periodsMap;

    @Inject OrderManager orderManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_periods);

        // The list is built once here, and nothing in this activity rebuilds it.
        SimpleItemAdapter adapter = new SimpleItemAdapter(this, buildItemModels());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);
        recyclerView.setClickable(false);
        recyclerView.setAdapter(adapter);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PeriodsActivity.class);

        context.startActivity(intent);
    }

    private List<ItemViewModel> buildItemModels() {

        List<ItemViewModel> models = new ArrayList<>();

        for (ApiPeriod period : periodsMap.getPeriodList()) {
            // The order is written onto the period object itself, not only checked here.
            period.order = orderManager.getOrderByPeriodId(period.periodId);

            // Periods that already have an order are left out, so only PeriodModel rows reach the
            // sort.
            if (period.order == null) {
                models.add(createPeriodModel(period));
            }
        }
        sortItems(models);

        return models;
    }

    private void sortItems(List<ItemViewModel> models) {
        Collections.sort(models, PeriodsComparator.getInstance());
    }

    /**
     * PeriodModel rows sort before PeriodWithOrderModel rows. Rows of the same kind compare by
     * date, or by consumeDate, and any other pairing returns 0. Example: dates 200 and 100 give
     * delta 100, so the result is 1.
     */
    private static int compareModels(ItemViewModel model1, ItemViewModel model2) {
        if (model1 instanceof PeriodModel) {
            if (model2 instanceof PeriodWithOrderModel) {
                return -1;
            } else if (model2 instanceof PeriodModel) {
                PeriodModel m1 = (PeriodModel) model1;
                PeriodModel m2 = (PeriodModel) model2;

                // Only the sign of the long difference is used, so dates far apart keep their
                // order. Equal dates are ordered by sequenceId.
                long delta = m1.period.date - m2.period.date;
                return delta != 0L ? Long.signum(delta) : m1.period.sequenceId - m2.period.sequenceId;
            }
        } else if (model1 instanceof PeriodWithOrderModel) {
            if (model2 instanceof PeriodModel) {
                return 1;
            } else if (model2 instanceof PeriodWithOrderModel) {
                PeriodWithOrderModel m1 = (PeriodWithOrderModel) model1;
                PeriodWithOrderModel m2 = (PeriodWithOrderModel) model2;

                // Example: consumeDate 50 against 80 gives -30, and signum turns that into -1, so
                // the earlier order comes first.
                return Long.signum(m1.order.consumeDate - m2.order.consumeDate);
            }
        }

        return 0;
    }

    private PeriodModel createPeriodModel(ApiPeriod period) {
        PeriodModel model = new PeriodModel(period);
        model.marginTop = 0;
        model.marginLeft = 16;
        model.marginRight = 16;
        model.marginBottom = 37;

        // The handler casts the captured model back to PeriodModel to reach its period.
        model.itemClick = new ItemViewModel.OnItemClick(model) {
            @Override
            public void onClick(View view) {
                openFrenchMenu(((PeriodModel) model).period);
            }
        };

        return model;
    }

    private void openFrenchMenu(ApiPeriod period) {
        // Passes the day description for the period's day offset from periodsMap, the period name,
        // and null as the last argument.
        FrenchMenuActivity.start(this, period,
                PeriodsMap.getDayDescription(periodsMap.getDayOffset(period.date)),
                period.periodName, null);
    }

    /**
     * Public entry to the private comparison, for callers outside the class.
     */
    public static int compareItems(ItemViewModel model1, ItemViewModel model2) {
        return compareModels(model1, model2);
    }
}
