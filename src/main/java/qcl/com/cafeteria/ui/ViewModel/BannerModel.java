/*
 * A list item tagged as a banner, carrying a static ViewPager subject shared across all instances.
 */
package qcl.com.cafeteria.ui.ViewModel;

import android.support.v4.view.ViewPager;

import rx.subjects.PublishSubject;

public class BannerModel extends ItemViewModel {
    public static PublishSubject<ViewPager> notifyViewInit = PublishSubject.create();
    public static int type;

    public BannerModel() {
        itemType = ItemType.BANNER.value();
    }
}
