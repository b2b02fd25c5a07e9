/*
 * Shows a message with cancel and confirm buttons as a popup over the current screen, and reports
 * the user's choice through OnConfirmListener callbacks. One of the create factories fills the
 * fields before the dialog is shown. onViewCreated then copies those fields into the inflated
 * views and wires both buttons. Confirm runs the confirm callback, cancel runs the optional cancel
 * callback, and both close the popup.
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

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.ui.BaseDialogFragment;

import roboguice.inject.InjectView;

import unnamed.ModelDialogClickListenerA;
import unnamed.ModelDialogClickListenerB;

/**
 * @description 通用对话框
 **/
public class ModelDialog extends BaseDialogFragment {

    @InjectView(R.id.contentText)
    TextView contentView;

    @InjectView(R.id.cancel)
    TextView cancelView;
    @InjectView(R.id.confirm)
    TextView confirmView;

    /**
     * Called after confirm has closed the popup. Its being null is also how onViewCreated tells a
     * popup rebuilt by the system from one made by a factory.
     */
    OnConfirmListener onConfirmListener;
    /**
     * Null or empty keeps the button label from the layout, and the same holds for cancelText.
     */
    String confirmText;

    String cancelText;

    String content;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window feature has to be requested before the dialog gets its content view, which
        // happens after this method returns. The transparent background lets the layout's own
        // shape show instead of the default dialog frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_model_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tap outside closes the popup without going through onCancelClick, so onCancelListener
        // is not called then.
        getDialog().setCanceledOnTouchOutside(true);

        // Rebuilt by the system, as after a rotation, the popup has lost its text and listeners,
        // which belong to the screen that was torn down; it closes, and that screen can open it
        // again.
        if (onConfirmListener == null) {
            dismiss();
            return;
        }
        contentView.setText(content);
        cancelView.setOnClickListener(ModelDialogClickListenerB.create(this));
        confirmView.setOnClickListener(ModelDialogClickListenerA.create(this));
        if (!StringUtil.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        if (!StringUtil.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
    }

    /**
     * Optional; when it is null, the cancel button only closes the popup.
     */
    OnConfirmListener onCancelListener;

    /**
     * Runs the cancel callback first and then closes, the reverse of onConfirmClick, which closes
     * before calling back.
     */
    private void onCancelClick(View v) {
        if (onCancelListener != null) {
            onCancelListener.onConfirm();
        }
        dismiss();
    }

    private void onConfirmClick(View v) {
        dismiss();
        onConfirmListener.onConfirm();
    }

    /**
     * Returns the text the content view shows, which is the content passed to create.
     */
    public String getInput() {
        return contentView.getText().toString();
    }

    public static interface OnConfirmListener {
        void onConfirm();
    }

    public static ModelDialog create(@NonNull String content, @NonNull OnConfirmListener onResult) {
        ModelDialog fragment = new ModelDialog();
        fragment.onConfirmListener = onResult;
        fragment.content = content;
        return fragment;
    }

    /**
     * Same as the two-argument factory, but also replaces both button labels.
     */
    public static ModelDialog create(@NonNull String content, @NonNull OnConfirmListener onResult, @NonNull String confirmText, @NonNull String cancelText) {
        ModelDialog fragment = new ModelDialog();
        fragment.onConfirmListener = onResult;
        fragment.content = content;
        fragment.confirmText = confirmText;
        fragment.cancelText = cancelText;
        return fragment;
    }

    /**
     * onLeft becomes the cancel callback, run when the cancel button is tapped.
     */
    public static ModelDialog create(@NonNull String content, @NonNull OnConfirmListener onResult, @NonNull String confirmText, @NonNull String cancelText, @NonNull OnConfirmListener onLeft) {
        ModelDialog fragment = new ModelDialog();
        fragment.onConfirmListener = onResult;
        fragment.content = content;
        fragment.confirmText = confirmText;
        fragment.cancelText = cancelText;
        fragment.onCancelListener = onLeft;
        return fragment;
    }

    // Entry points for the click listener classes, which cannot reach the private handlers
    public static void performCancelClick(ModelDialog dialog, View view) {
        dialog.onCancelClick(view);
    }

    public static void performConfirmClick(ModelDialog dialog, View view) {
        dialog.onConfirmClick(view);
    }
}
