/*
 * Turns a view click into a call to QRCodeActivity.onErrorAreaClickFrom, passing the bound
 * activity and the clicked view.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.QRCodeActivity;

public final class QRCodeClickForwarderB implements View.OnClickListener {
  private final QRCodeActivity activity;

  private QRCodeClickForwarderB(QRCodeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(QRCodeActivity activity) {
    return new QRCodeClickForwarderB(activity);
  }

  @Override
  public void onClick(View view) {
    QRCodeActivity.onErrorAreaClickFrom(activity, view);
  }
}
