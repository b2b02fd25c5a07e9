/*
 * Stateless RxJava callback kept as one shared instance; each emission is handed to
 * BannerPagerAdapter.reportError.
 */
package unnamed;

import qcl.com.cafeteria.ui.adpter.BannerPagerAdapter;

import rx.functions.Action1;

public final class BannerPagerAdapterErrorAction implements Action1 {
  private static final BannerPagerAdapterErrorAction INSTANCE = new BannerPagerAdapterErrorAction();

  private BannerPagerAdapterErrorAction() {}

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    // The emission must be a Throwable, or this cast throws ClassCastException.
    BannerPagerAdapter.reportError((Throwable) value);
  }
}
