/*
 * A small dialog that asks for one line of text. create stores the title, hint, initial text,
 * input type and callback in fields, and onViewCreated copies them into the views. Confirm closes
 * the dialog and hands the entered text to the callback; cancel and tapping outside only close it,
 * without a callback.
 */
package qcl.com.cafeteria.ui.fragment.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.ui.BaseDialogFragment;

import roboguice.inject.InjectView;

public class EditTextFragment extends BaseDialogFragment {

	@InjectView(R.id.title)
	TextView titleView;

	@InjectView(R.id.contentText)
	EditText contentEdit;

	@InjectView(R.id.cancel)
	TextView cancelButton;

	@InjectView(R.id.confirm)
	TextView confirmButton;

	/**
	 * These values live only in fields, not in the arguments bundle, so they must be set through
	 * create before the dialog is shown.
	 */
	OnResult<String> resultCallback;

	String hint;

	String dialogTitle;

	String initialText;

	/**
	 * -1 until a create method sets it; both create overloads overwrite it.
	 */
	int inputType = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.fragment_edit_text, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getDialog().setCanceledOnTouchOutside(true);

		titleView.setText(dialogTitle);
		contentEdit.setHint(hint);
		contentEdit.setText(initialText);
		contentEdit.setInputType(inputType);

		cancelButton.setOnClickListener(this::onCancelClick);
		confirmButton.setOnClickListener(this::onConfirmClick);
	}

	private void onCancelClick(View v) {
		this.dismiss();
	}

	private void onConfirmClick(View v) {
		// The callback gets the text exactly as typed, possibly empty; if the callback is null,
		// confirm just closes the dialog.
		this.dismiss();
		if (resultCallback != null) {
			resultCallback.onResult(contentEdit.getText().toString());
		}
	}

	/**
	 * Static forwarders that run the private click handlers on the given fragment.
	 */
	public static void handleCancelClick(EditTextFragment fragment, View v) {
		fragment.onCancelClick(v);
	}

	public static void handleConfirmClick(EditTextFragment fragment, View v) {
		fragment.onConfirmClick(v);
	}

	/**
	 * Reads the text straight from the EditText, so it only works once the view has been created.
	 */
	public String getInput() {
		return contentEdit.getText().toString();
	}

	public static EditTextFragment create(@NonNull String hint, @NonNull String init, @NonNull String title, @NonNull OnResult<String> onResult) {
		EditTextFragment frag = new EditTextFragment();
		frag.resultCallback = onResult;
		frag.hint = hint;
		frag.dialogTitle = title;
		frag.initialText = init;
		frag.inputType = InputType.TYPE_CLASS_TEXT;
		return frag;
	}

	/**
	 * Builds the dialog with the plain-text overload and then replaces the input type with the one
	 * given, e.g. InputType.TYPE_CLASS_NUMBER.
	 */
	public static EditTextFragment create(@NonNull String hint, @NonNull String init, @NonNull String title, @NonNull OnResult<String> onResult, int inputType) {
		EditTextFragment frag = create(hint, init, title, onResult);
		frag.inputType = inputType;
		return frag;
	}

	/**
	 * Callback that receives the confirmed value once.
	 */
	public interface OnResult<T> {
		void onResult(T result);
	}
}
