/*
 * Click listener bound to one BaseActivity; on every click it passes that activity and the clicked
 * view to BaseActivity.dismissSnackbar.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.BaseActivity;

public final class BaseActivityClickListener implements View.OnClickListener {
	private final BaseActivity base;

	private BaseActivityClickListener(BaseActivity base) {
		this.base = base;
	}

	public static View.OnClickListener create(BaseActivity base) {
		return new BaseActivityClickListener(base);
	}

	@Override public void onClick(View v) {
		BaseActivity.dismissSnackbar(base, v);
	}
}
