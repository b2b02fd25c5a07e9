/*
 * RxJava callback bound to one banner adapter; each Integer emission is passed with that adapter
 * to BannerPagerAdapter.loadAds.
 */
package unnamed;

import qcl.com.cafeteria.ui.adpter.BannerPagerAdapter;

import rx.functions.Action1;

public final class BannerPagerAdapterPositionAction implements Action1 {
  private final BannerPagerAdapter adapter;

  private BannerPagerAdapterPositionAction(BannerPagerAdapter adapter) {
    this.adapter = adapter;
  }

  public static Action1 create(BannerPagerAdapter adapter) {
    return new BannerPagerAdapterPositionAction(adapter);
  }

  @Override
  public void call(Object value) {
    // Any non-Integer emission makes this cast throw.
    BannerPagerAdapter.loadAds(adapter, (Integer) value);
  }
}
