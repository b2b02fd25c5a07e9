/*
 * Runnable that calls notifyDataSetChanged on the banner adapter it was created with when it runs,
 * so the refresh can be queued and done later.
 */
package unnamed;

import qcl.com.cafeteria.ui.adpter.BannerPagerAdapter;

public final class BannerPagerAdapterRefreshTask implements Runnable {
  private final BannerPagerAdapter adapter;

  private BannerPagerAdapterRefreshTask(BannerPagerAdapter adapter) {
    this.adapter = adapter;
  }

  public static Runnable create(BannerPagerAdapter adapter) {
    return new BannerPagerAdapterRefreshTask(adapter);
  }

  @Override
  public void run() {
    adapter.notifyDataSetChanged();
  }
}
