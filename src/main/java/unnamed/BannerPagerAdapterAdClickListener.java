/*
 * Click listener that keeps one banner adapter and one ad from when it was made, so each click
 * acts on that ad rather than a later one.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.api.data.BannerAd;
import qcl.com.cafeteria.ui.adpter.BannerPagerAdapter;

public final class BannerPagerAdapterAdClickListener implements View.OnClickListener {
  private final BannerPagerAdapter adapter;
  private final BannerAd ad;

  private BannerPagerAdapterAdClickListener(BannerPagerAdapter adapter, BannerAd ad) {
    this.adapter = adapter;
    this.ad = ad;
  }

  public static View.OnClickListener create(BannerPagerAdapter adapter, BannerAd ad) {
    return new BannerPagerAdapterAdClickListener(adapter, ad);
  }

  @Override
  public void onClick(View v) {
    // The clicked view is passed along with both captured values.
    BannerPagerAdapter.openAd(adapter, ad, v);
  }
}
