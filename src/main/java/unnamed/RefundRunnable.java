/*
 * Captures a text when it is created and, when run, passes it with the bound activity to
 * RefundActivity.runWithText.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.RefundActivity;

public final class RefundRunnable implements Runnable {
  private final RefundActivity activity;

  private final String text;

  private RefundRunnable(RefundActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  public static Runnable create(RefundActivity activity, String text) {
    return new RefundRunnable(activity, text);
  }

  @Override
  public void run() {
    RefundActivity.runWithText(activity, text);
  }
}
