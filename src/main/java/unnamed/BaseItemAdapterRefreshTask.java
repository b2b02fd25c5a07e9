/*
 * Runnable holding one item adapter; running it calls that adapter's notifyDataSetChanged, the
 * same work as the notify task in this package.
 */
package unnamed;

import qcl.com.cafeteria.ui.adpter.BaseItemAdapter;

public final class BaseItemAdapterRefreshTask implements Runnable {
  private final BaseItemAdapter adapter;

  private BaseItemAdapterRefreshTask(BaseItemAdapter adapter) {
    this.adapter = adapter;
  }

  public static Runnable create(BaseItemAdapter adapter) {
    return new BaseItemAdapterRefreshTask(adapter);
  }

  @Override
  public void run() {
    adapter.notifyDataSetChanged();
  }
}
