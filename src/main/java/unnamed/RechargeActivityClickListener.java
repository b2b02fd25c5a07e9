/*
 * Click listener bound to one recharge activity; each click passes the activity and the clicked
 * view to RechargeActivity.forwardHideKeyClick.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.recharge.RechargeActivity;

public final class RechargeActivityClickListener implements View.OnClickListener {
  /**
   * Held strongly, so the activity stays reachable while a view keeps this listener.
   */
  private final RechargeActivity activity;

  private RechargeActivityClickListener(RechargeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(RechargeActivity activity) {
    return new RechargeActivityClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    RechargeActivity.forwardHideKeyClick(activity, view);
  }
}
