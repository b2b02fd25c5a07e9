/*
 * A click listener that passes each click, with the clicked view, to
 * ExtraOrderInfo2Activity.bridgeCommitClick for the stored activity. The private constructor
 * leaves create as the only factory.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.ExtraOrderInfo2Activity;

public final class ExtraOrderInfo2ClickListener implements View.OnClickListener {
	private final ExtraOrderInfo2Activity activity;

	private ExtraOrderInfo2ClickListener(ExtraOrderInfo2Activity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(ExtraOrderInfo2Activity activity) {
		return new ExtraOrderInfo2ClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		ExtraOrderInfo2Activity.bridgeCommitClick(activity, view);
	}
}
