/*
 * Lets the user pick an hour and minute in a popup and hands the choice, formatted as text, to an
 * OnConfirmListener. create stores the listener, and onViewCreated wires the buttons. Confirm
 * closes the popup before calling back, while cancel only closes it.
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
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.ui.BaseDialogFragment;

import roboguice.inject.InjectView;

import unnamed.TimePickerClickListenerA;
import unnamed.TimePickerClickListenerB;

public class TimePickerDialog extends BaseDialogFragment {

    @InjectView(R.id.timePick)
    TimePicker timePicker;

    @InjectView(R.id.cancel)
    TextView cancelView;

    @InjectView(R.id.confirm)
    TextView confirmView;

    /**
     * Set only by create and not saved, so a popup rebuilt by the system finds it null and closes.
     */
    OnConfirmListener listener;
    long timeMillis;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_timepicker_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An outside tap closes the popup the same way cancel does, without any callback.
        getDialog().setCanceledOnTouchOutside(true);

        // Rebuilt by the system, as after a rotation, the popup has lost its listener, which
        // belongs to the screen that was torn down; it closes, and that screen can open it again.
        if (listener == null) {
            dismiss();
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        cancelView.setOnClickListener(TimePickerClickListenerB.create(this));
        confirmView.setOnClickListener(TimePickerClickListenerA.create(this));

    }

    /**
     * Closes without calling the listener, so the caller sees a cancel only as the absence of a
     * callback.
     */
    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Reads the picker's current hour, in the 0 to 23 range, and its minute, and passes them
     * through FormatUtil.formatTime.
     */
    private void onConfirmClick(View v) {
        dismiss();
        listener.onConfirm(FormatUtil.formatTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
    }

    public static TimePickerDialog create(@NonNull OnConfirmListener onResult) {
        TimePickerDialog fragment = new TimePickerDialog();
        fragment.listener = onResult;
        return fragment;
    }

    // Entry points for the click listener classes, which cannot reach the private handlers
    public static void performCancelClick(TimePickerDialog dialog, View view) {
        dialog.onCancelClick(view);
    }

    public static void performConfirmClick(TimePickerDialog dialog, View view) {
        dialog.onConfirmClick(view);
    }

    /**
     * The time arrives as the string that FormatUtil.formatTime built from the picked hour and
     * minute.
     */
    public static interface OnConfirmListener {
        void onConfirm(String time);
    }
}
