/*
 * Click listener bound to one recharge activity; each click passes the activity and the clicked
 * view to RechargeActivity.forwardCommitClick.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.recharge.RechargeActivity;

public final class RechargeActivityRetryClickListener implements View.OnClickListener {
  /**
   * Held strongly, so the activity stays reachable while a view keeps this listener.
   */
  private final RechargeActivity activity;

  private RechargeActivityRetryClickListener(RechargeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(RechargeActivity activity) {
    return new RechargeActivityRetryClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    RechargeActivity.forwardCommitClick(activity, v);
  }
}
