/*
 * Lets the user pick a single day within a range and reports it as epoch milliseconds. The factory
 * stores the range, the initial date and the confirm listener. onViewCreated seeds the DatePicker
 * from these values and attaches click listeners to the cancel and confirm buttons. The public
 * static onCancelClicked and onConfirmClicked forward to the private handlers.
 */
package qcl.com.cafeteria.ui.fragment.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.ui.BaseDialogFragment;

import roboguice.inject.InjectView;

import unnamed.DatePickerClickListenerA;
import unnamed.DatePickerClickListenerB;

public class DatePickerDialog extends BaseDialogFragment {

    @InjectView(R.id.datePick)
    DatePicker datePicker;

    @InjectView(R.id.cancel)
    TextView cancelButton;

    @InjectView(R.id.confirm)
    TextView confirmButton;

    OnConfirmListener listener;

    /**
     * All three dates are epoch milliseconds set by create.
     */
    long defaultDate;

    long minDate;

    long maxDate;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return inflater.inflate(R.layout.fragment_datepicker_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getDialog().setCanceledOnTouchOutside(true);

        // Rebuilt by the system, as after a rotation, the popup has lost its dates and listener,
        // which belong to the screen that was torn down; it closes, and that screen can open it
        // again.
        if (listener == null) {
            dismiss();
            return;
        }
        // The year, month and day of defaultDate are read in the device's default time zone. The
        // month is zero-based, as DatePicker.init expects, and no change listener is attached.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(defaultDate);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        datePicker.setMinDate(minDate);
        datePicker.setMaxDate(maxDate);

        cancelButton.setOnClickListener(DatePickerClickListenerA.create(this));
        confirmButton.setOnClickListener(DatePickerClickListenerB.create(this));
    }

    private void handleCancel(View view) {
        dismiss();
    }

    private void handleConfirm(View view) {
        // The dialog is dismissed before the listener runs. The listener must be non-null, as
        // create requires.
        dismiss();
        listener.onConfirm(getSelectedDate());
    }

    private long getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        // Starting from epoch zero means the hour, minute, second and millisecond come from that
        // instant in the default time zone, not from the current time. Only the year, month and
        // day are replaced.
        calendar.setTimeInMillis(0);

        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

        return calendar.getTimeInMillis();
    }

    public static DatePickerDialog create(long minDate, long maxDate, long defaultDate, @NonNull OnConfirmListener onResult) {
        DatePickerDialog fragment = new DatePickerDialog();

        fragment.listener = onResult;
        fragment.maxDate = maxDate;
        fragment.minDate = minDate;
        fragment.defaultDate = defaultDate;

        return fragment;
    }

    public static void onCancelClicked(DatePickerDialog dialog, View view) {
        dialog.handleCancel(view);
    }

    public static void onConfirmClicked(DatePickerDialog dialog, View view) {
        dialog.handleConfirm(view);
    }

    public interface OnConfirmListener {

        void onConfirm(long date);

    }
}
