/*
 * Handles taps on PersonalActivity's address row. onClick builds an EditTextFragment from the
 * activity's strings and its prefConfig user info, then shows it under the "set_address" tag. The
 * static handleEditResult passes a given address on to PersonalActivity.dispatchCommitAddress.
 */
package qcl.com.cafeteria.ui.activity;

import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

import unnamed.PersonalEditResultListener;

/**
 * Click handler for the address row. It opens a text prompt and commits the entered address.
 */
public class PersonalActivityAddressClick extends ItemViewModel.OnItemClick {

	final PersonalActivity activity;

	PersonalActivityAddressClick(PersonalActivity activity, ItemViewModel model) {
		super(model);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The prompt's initial text is the stored address after the activity's getDisplayValue.
		// The result listener is built from the activity, not from this handler.
		EditTextFragment fragment = EditTextFragment.create(activity.getString(R.string.please_input_your_address), activity.getDisplayValue(activity.prefConfig.get().getUserInfo().address), activity.getString(R.string.set_address),PersonalEditResultListener.create(activity));
		fragment.show(activity.getSupportFragmentManager(),"set_address");
	}

	public static void handleEditResult(PersonalActivity activity, String address) {
		PersonalActivity.dispatchCommitAddress(activity, address);
	}
}
