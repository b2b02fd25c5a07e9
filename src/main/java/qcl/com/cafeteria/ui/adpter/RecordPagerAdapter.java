/*
 * Provides two record tabs, all orders first and not-yet-commented orders second. recordsMode
 * starts true and chooses which fragment list getItem reads, while the titles and the count always
 * come from the record lists. A departing page is hidden and a returning one shown, with
 * transaction errors logged.
 */
package qcl.com.cafeteria.ui.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.dao.OrderManager;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.fragment.MainPageFragment;
import qcl.com.cafeteria.ui.fragment.OrdersFragment;

public class RecordPagerAdapter extends FragmentPagerAdapter {
    FragmentManager fragmentManager;
    BaseActivity activity;
    List<Fragment> pageFragments;
    List<Fragment> recordFragments;
    private List<String> recordTitles;
    /**
     * Changing this affects only getItem and destroyItem; the count and titles stay on the record
     * lists.
     */
    public boolean recordsMode;

    public RecordPagerAdapter(BaseActivity context, FragmentManager fm, boolean showOthers) {
        super(fm);
        fragmentManager = fm;
        activity = context;
        recordsMode = true;
        pageFragments = new ArrayList<>(2);
        recordFragments = new ArrayList<>(2);
        recordTitles = new ArrayList<>(2);

        // The page list holds a single main-page fragment.
        pageFragments.add(new MainPageFragment());

        OrdersFragment all = new OrdersFragment();
        all.setFilter(OrderManager.OrderFilter.ALL);
        recordFragments.add(all);
        recordTitles.add(ResourceUtil.getString(R.string.consume_records));

        OrdersFragment mark = new OrdersFragment();
        mark.setFilter(OrderManager.OrderFilter.NOT_COMMENTED);
        recordFragments.add(mark);
        recordTitles.add(ResourceUtil.getString(R.string.dish_mark));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return recordTitles.get(position);
    }

    @Override
    public int getCount() {
        return recordTitles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The list is chosen from recordsMode at the moment of each call.
        return recordsMode ? recordFragments.get(position) : pageFragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        try {
            // Goes through getItem, so the fragment hidden comes from whichever list recordsMode
            // currently selects. An exception here is logged.
            Fragment fragment = getItem(position);
            fragmentManager.beginTransaction().hide(fragment).commit();
        } catch (Exception e) {
            Logger.e("RecordPagerAdapter", "destroyItem e", e);
        }
    }

    /**
     * The base class reuses the fragment already added for this position or gets one through
     * getItem, then it is shown again.
     */
    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(view,
                position);
        try {
            fragmentManager.beginTransaction().show(fragment).commit();
        } catch (Exception e) {
            Logger.e("RecordPagerAdapter", "instantiateItem e", e);
        }

        return fragment;
    }
}
