/*
 * Click listener bound to one recharge detail activity; each click passes the activity and the
 * clicked view to RechargeDetailActivity.forwardBackClicked.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivity;

public final class RechargeDetailActivityClickListener implements View.OnClickListener {
  /**
   * Held strongly, so the activity stays reachable while a view keeps this listener.
   */
  private final RechargeDetailActivity activity;

  private RechargeDetailActivityClickListener(RechargeDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(RechargeDetailActivity activity) {
    return new RechargeDetailActivityClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    RechargeDetailActivity.forwardBackClicked(activity, v);
  }
}
