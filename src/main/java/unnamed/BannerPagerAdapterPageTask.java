/*
 * Deferred task that fixes an adapter, a parent container and a page position when it is created,
 * and hands all three to BannerPagerAdapter.addPageView when run.
 */
package unnamed;

import android.view.ViewGroup;

import qcl.com.cafeteria.ui.adpter.BannerPagerAdapter;

public final class BannerPagerAdapterPageTask implements Runnable {
  private final BannerPagerAdapter adapter;
  private final ViewGroup container;
  /**
   * An int copied at creation, so the task passes the position it was made with.
   */
  private final int position;

  private BannerPagerAdapterPageTask(BannerPagerAdapter adapter,
      ViewGroup container,
      int position) {
    this.adapter = adapter;
    this.container = container;
    this.position = position;
  }

  public static Runnable create(BannerPagerAdapter adapter,
      ViewGroup container,
      int position) {
    return new BannerPagerAdapterPageTask(adapter, container, position);
  }

  @Override
  public void run() {
    BannerPagerAdapter.addPageView(adapter, container, position);
  }
}
