/*
 * Provides three order-list tabs, each an orders fragment with its own filter: all orders, not
 * consumed, and not yet commented. Titles and fragments are added in matching order, so one
 * position indexes both. A page leaving the pager is hidden in the FragmentManager and shown again
 * when it returns. Transaction errors are logged rather than thrown.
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
import qcl.com.cafeteria.ui.fragment.OrdersFragment;

public class OrderPagerAdapter extends FragmentPagerAdapter {
    FragmentManager fragmentManager;
    BaseActivity activity;
    private List<String> titles;

    /**
     * Same order as titles: index 0 is all, 1 is not consumed, 2 is not commented.
     */
    List<Fragment> fragments;


    public OrderPagerAdapter(BaseActivity context, FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        activity = context;
        titles = new ArrayList<>(3);
        fragments = new ArrayList<>();

        OrdersFragment fragment = new OrdersFragment();
        fragment.setFilter(OrderManager.OrderFilter.ALL);
        fragments.add(fragment);
        titles.add(ResourceUtil.getString(R.string.all_order));

        OrdersFragment fragment1 = new OrdersFragment();
        fragment1.setFilter(OrderManager.OrderFilter.NOT_CONSUMED);
        fragments.add(fragment1);
        titles.add(ResourceUtil.getString(R.string.not_consumed));

        OrdersFragment fragment2 = new OrdersFragment();
        fragment2.setFilter(OrderManager.OrderFilter.NOT_COMMENTED);
        fragments.add(fragment2);
        titles.add(ResourceUtil.getString(R.string.to_be_marked));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Finds the fragment by position rather than using the object argument. Hiding keeps the
     * fragment attached along with its state.
     */
    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        try {
            Fragment fragment = fragments.get(position);
            fragmentManager.beginTransaction().hide(fragment).commit();
        } catch (Exception e) {
            Logger.e("OrderPagerAdapter", "destroyItem e", e);
        }
    }

    /**
     * The base class returns the fragment already added for this position if there is one, or else
     * one from getItem; it is then shown.
     */
    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(view,
                position);
        try{
            fragmentManager.beginTransaction().show(fragment).commit();
        }catch(Exception e){
            Logger.e("OrderPagerAdapter", "instantiateItem e", e);
        }
        return fragment;
    }
}
