/*
 * A banner list item with menu buttons. The static subject shares one ViewPager across all
 * instances, while each instance has its own subject for click events.
 */
package qcl.com.cafeteria.ui.ViewModel;

import android.support.v4.view.ViewPager;

import qcl.com.cafeteria.R;

import rx.subjects.PublishSubject;

public class BannerWithMenuModel extends ItemViewModel {
    public static PublishSubject<ViewPager> notifyViewInit = PublishSubject.create();
    public PublishSubject<Integer> clickEventPublisher = PublishSubject.create();

    /**
     * Event codes sent through clickEventPublisher; the four values are distinct, so subscribers
     * can tell the sources apart.
     */
    public static final int BANNER_CLICK_EVENT = 1;
    public static final int NUTRITION_EVENT = 2;
    public static final int MENU_EVENT = 3;
    public static final int RECORD_EVENT = 4;

    public static final int NUTRITION_BUTTON_ID = R.id.nutritionButton;
    public static final int MENU_BUTTON_ID = R.id.menuButton;
    public static final int RECORDS_BUTTON_ID = R.id.recordsButton;

    public BannerWithMenuModel() {
        itemType = ItemType.BANNER_WITH_MENU.value();
    }
}
