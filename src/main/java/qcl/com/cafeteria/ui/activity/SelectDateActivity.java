/*
 * Lets the user choose a start and an end date and, once both are set, opens
 * NutritionStaticsActivity with them. initDateRange fixes the outer bounds from the stored server
 * time when the screen is created. Each date text click then opens a DatePickerDialog whose range
 * is narrowed by the other date if that one is already chosen. Confirmed picks come back through
 * pickStartDate and pickEndDate, which store the value and refresh the texts and the commit
 * button.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.Calendar;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.fragment.popup.DatePickerDialog;

import roboguice.inject.InjectView;

import unnamed.SelectDateConfirmListenerA;
import unnamed.SelectDateConfirmListenerB;

public class SelectDateActivity extends BaseActivity {
    @Inject
    Lazy<PrefConfig> prefConfigProvider;
    /**
     * Outer bounds in epoch milliseconds, set once by initDateRange; later picks never change
     * them.
     */
    private long maxEndDate;
    private long minEndDate;
    private long maxStartDate;
    private long minStartDate;
    /**
     * -1 means the date is not chosen yet; updateDateViews and both click handlers test for it.
     */
    private long startDate = -1;
    private long endDate = -1;

    @InjectView(R.id.startDateText)
    TextView startDateText;
    @InjectView(R.id.endDateText)
    TextView endDateText;
    @InjectView(R.id.button)
    View commitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initDateRange();
    }

    /**
     * Anchors every bound to the end of the server's current day. With server day D at 23:59:59,
     * the end may be at most D, the start at most D-3, the start at least D-100 and the end at
     * least D-97. One Calendar is moved step by step, so each add is relative to the bound before
     * it.
     */
    private void initDateRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(prefConfigProvider.get().getServerTime());
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE), 23, 59, 59);
        maxEndDate = calendar.getTimeInMillis();

        calendar.add(Calendar.DATE, -3);
        maxStartDate = calendar.getTimeInMillis();

        calendar.add(Calendar.DATE, -97);
        minStartDate = calendar.getTimeInMillis();
        // The end date's lower bound lies 3 days after the start's.
        calendar.add(Calendar.DATE, 3);
        minEndDate = calendar.getTimeInMillis();

        startDateText.setText("");
        endDateText.setText("");
        commitButton.setEnabled(false);
    }

    public void onStartTextClick(View view) {
        long minStartDate;
        long maxStartDate;
        long startDate;
        if (this.endDate == -1) {
            //未选择endDate
            minStartDate = this.minStartDate;
            maxStartDate = this.maxStartDate;
            startDate = this.maxStartDate;
        } else {
            //选择了endDate
            Calendar calendar = Calendar.getInstance();
            // With an end date E chosen, the start is limited to E-30 through E-3 days, and the
            // dialog opens on E-3, keeping the span between 3 and 30 days.
            calendar.setTimeInMillis(this.endDate);
            calendar.add(Calendar.DATE, -3);
            maxStartDate = calendar.getTimeInMillis();
            startDate = calendar.getTimeInMillis();
            calendar.add(Calendar.DATE, -27);
            minStartDate = calendar.getTimeInMillis();
        }
        DatePickerDialog dialog = DatePickerDialog.create(minStartDate, maxStartDate,
                startDate, SelectDateConfirmListenerA.create(this));
        dialog.show(getSupportFragmentManager(), "startDate");
    }

    private void setStartDate(long startDate) {
        this.startDate = startDate;
        updateDateViews();
    }

    private void updateDateViews() {
        // The commit button is enabled only when both dates are set; an unset date shows as empty
        // text.
        if (this.startDate == -1 || this.endDate == -1) {
            commitButton.setEnabled(false);
        } else {
            commitButton.setEnabled(true);
        }
        if (this.startDate != -1) {
            startDateText.setText(FormatUtil.formatDate(this.startDate));
        } else {
            startDateText.setText("");
        }

        if (this.endDate != -1) {
            endDateText.setText(FormatUtil.formatDate(this.endDate));
        } else {
            endDateText.setText("");
        }
    }

    public void onEndTextClick(View view) {
        long minEndDate;
        long maxEndDate;
        long endDate;
        if (this.startDate == -1) {
            minEndDate = this.minEndDate;
            maxEndDate = this.maxEndDate;
            endDate = this.maxEndDate;
        } else {
            // With a start S chosen, the end runs from S+3 to S+30 days, cut to maxEndDate so it
            // never passes the end of the server's current day, and the dialog opens on S+3.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(this.startDate);
            calendar.add(Calendar.DATE, 3);
            minEndDate = calendar.getTimeInMillis();
            calendar.add(Calendar.DATE, 27);
            maxEndDate = calendar.getTimeInMillis() < this.maxEndDate
                    ? calendar.getTimeInMillis() : this.maxEndDate;
            endDate = minEndDate;
        }
        DatePickerDialog dialog = DatePickerDialog.create(minEndDate, maxEndDate,
                endDate, SelectDateConfirmListenerB.create(this));
        dialog.show(getSupportFragmentManager(), "endDate");
    }

    private void setEndDate(long endDate) {
        this.endDate = endDate;
        updateDateViews();
    }

    public void onCommitClick(View view) {
        Logger.i("test", "day :" + FormatUtil.formatDate(startDate) + "   " + FormatUtil.formatDate(endDate));
        // Both dates are set here because the button stays disabled until updateDateViews sees
        // both; this screen then finishes.
        NutritionStaticsActivity.start(this, 3, startDate, endDate);
        finish();
    }


    public static void start(Context from) {
        Intent intent = new Intent(from, SelectDateActivity.class);
        from.startActivity(intent);
    }

    /**
     * Static entry points that let code outside the class store a picked date through the private
     * setters, so the texts and button refresh.
     */
    public static void pickStartDate(SelectDateActivity activity, long startDate) {
        activity.setStartDate(startDate);
    }

    public static void pickEndDate(SelectDateActivity activity, long endDate) {
        activity.setEndDate(endDate);
    }
}
