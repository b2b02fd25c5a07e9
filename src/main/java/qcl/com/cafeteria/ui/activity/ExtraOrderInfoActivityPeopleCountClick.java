/*
 * Handles a click on the people-count row by opening an edit dialog prefilled with the row's
 * current text. The dialog's listener calls back through callOnPeopleCountInput, which writes the
 * result into the activity's peopleCountModel, refreshes the adapter and emits it on
 * peopleCountSubject.
 */
package qcl.com.cafeteria.ui.activity;

import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

import unnamed.ExtraOrderInfoTextListener;

public class ExtraOrderInfoActivityPeopleCountClick extends ItemViewModel.OnItemClick {

    final ExtraOrderInfoActivity activity;

    ExtraOrderInfoActivityPeopleCountClick(ExtraOrderInfoActivity activity, ItemViewModel model) {
        super(model);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EditTextFragment fragment = EditTextFragment.create(activity.getString(R.string.please_input),activity.peopleCountModel.textRightRes,activity.getString(R.string.take_meal_people_count), ExtraOrderInfoTextListener.create(this), 3);
        fragment.show(activity.getSupportFragmentManager(),"editText");
    }

    /**
     * Empty input shows the placeholder, and buildRemark then copies that placeholder text into
     * the remark.
     */
    private void onPeopleCountInput(String str) {
        if (StringUtil.isEmpty(str)) {
            activity.peopleCountModel.textRightRes = activity.getString(R.string.please_input);
        } else {
            activity.peopleCountModel.textRightRes = str;
        }
        activity.adapter.notifyDataSetChanged();
        activity.peopleCountSubject.onNext(str);
    }

    public static void callOnPeopleCountInput(ExtraOrderInfoActivityPeopleCountClick owner, String str) {
        owner.onPeopleCountInput(str);
    }
}
