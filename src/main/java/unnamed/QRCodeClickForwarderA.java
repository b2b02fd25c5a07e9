/*
 * Turns a view click into a call to QRCodeActivity.onTipClickFrom, passing the bound activity and
 * the clicked view.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.QRCodeActivity;

public final class QRCodeClickForwarderA implements View.OnClickListener {
  private final QRCodeActivity activity;

  private QRCodeClickForwarderA(QRCodeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(QRCodeActivity activity) {
    return new QRCodeClickForwarderA(activity);
  }

  @Override
  public void onClick(View view) {
    QRCodeActivity.onTipClickFrom(activity, view);
  }
}
