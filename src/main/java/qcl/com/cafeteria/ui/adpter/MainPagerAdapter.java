/*
 * Supplies the main screen's tabs and switches between two fragment sets by the public recordsMode
 * flag. The page set holds ordering, plus ordering for others when enabled; the record set holds
 * not-yet-commented orders and all orders. Titles and fragments are built in parallel lists whose
 * indices must stay aligned. Item ids, positions and show/hide transactions let both sets live in
 * one FragmentManager and survive a mode switch followed by notifyDataSetChanged.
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
import qcl.com.cafeteria.ui.fragment.OrderForOthersFragment;
import qcl.com.cafeteria.ui.fragment.OrdersFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> recordFragments;
    FragmentManager fragmentManager;
    BaseActivity activity;
    List<Fragment> pageFragments;
    private List<String> pageTitles;
    private List<String> recordTitles;
    /**
     * Read on every title, count, item, id and position call. Flip it and then call
     * notifyDataSetChanged to switch sets.
     */
    public boolean recordsMode;
    private boolean showOthers;

    public MainPagerAdapter(BaseActivity context, FragmentManager fm, boolean showOthers) {
        super(fm);
        fragmentManager = fm;
        activity = context;
        this.showOthers = showOthers;
        recordsMode = false;
        pageFragments = new ArrayList<>(2);
        recordFragments = new ArrayList<>(2);
        pageTitles = new ArrayList<>(2);
        recordTitles = new ArrayList<>(2);

        pageFragments.add(new MainPageFragment());
        pageTitles.add(ResourceUtil.getString(R.string.i_want_order));

        OrdersFragment mark = new OrdersFragment();
        mark.setFilter(OrderManager.OrderFilter.NOT_COMMENTED);
        recordFragments.add(mark);
        recordTitles.add(ResourceUtil.getString(R.string.dish_mark));

        OrdersFragment all = new OrdersFragment();
        all.setFilter(OrderManager.OrderFilter.ALL);
        recordFragments.add(all);
        recordTitles.add(ResourceUtil.getString(R.string.consume_records));

        if (showOthers) {
            pageFragments.add(new OrderForOthersFragment());
            pageTitles.add(ResourceUtil.getString(R.string.order_for_others));
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return recordsMode ? recordTitles.get(position) : pageTitles.get(position);
    }

    @Override
    public int getCount() {
        return recordsMode ? recordTitles.size() : pageTitles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return recordsMode ? recordFragments.get(position) : pageFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Record ids are offset past the page ids, so the two sets never share a fragment tag.
        // Example: with showOthers the pages take ids 0 and 1, and the records take 2 and 3.
        return recordsMode ? pageFragments.size() + position : position;
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment from the set not currently shown gets POSITION_NONE, which lets the ViewPager
        // drop it after a mode switch; current fragments keep their index.
        int index = (recordsMode ? recordFragments : pageFragments).indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    /**
     * Hides the fragment rather than detaching it, so the fragment and its state stay in the
     * FragmentManager. A failing transaction is logged, not thrown.
     */
    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        try {
            Fragment fragment = (Fragment) object;
            fragmentManager.beginTransaction().hide(fragment).commit();
        } catch (Exception e) {
            Logger.e("MainPagerAdapter", "destroyItem e", e);
        }
    }

    /**
     * The base class reuses the fragment already added under this position's id, or creates one
     * through getItem. It is then shown again, undoing destroyItem's hide.
     */
    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(view,
                position);
        try {
            fragmentManager.beginTransaction().show(fragment).commit();
        } catch (Exception e) {
            Logger.e("MainPagerAdapter", "instantiateItem e", e);
        }

        return fragment;
    }
}
