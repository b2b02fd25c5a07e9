/*
 * Runnable holding one item adapter; running it calls that adapter's notifyDataSetChanged, so the
 * call can be posted and run later.
 */
package unnamed;

import qcl.com.cafeteria.ui.adpter.BaseItemAdapter;

public final class BaseItemAdapterNotifyTask implements Runnable {
  private final BaseItemAdapter adapter;

  private BaseItemAdapterNotifyTask(BaseItemAdapter adapter) {
    this.adapter = adapter;
  }

  public static Runnable create(BaseItemAdapter adapter) {
    return new BaseItemAdapterNotifyTask(adapter);
  }

  @Override
  public void run() {
    adapter.notifyDataSetChanged();
  }
}
