/*
 * A click listener that passes each click and its view to ExtraOrderInfoActivity.handleCommitClick
 * for the stored activity. The private constructor leaves create as the only factory.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.ExtraOrderInfoActivity;

public final class ExtraOrderInfoClickListener implements View.OnClickListener {
	private final ExtraOrderInfoActivity activity;

	private ExtraOrderInfoClickListener(ExtraOrderInfoActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(ExtraOrderInfoActivity activity) {
		return new ExtraOrderInfoClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		ExtraOrderInfoActivity.handleCommitClick(activity, view);
	}
}
