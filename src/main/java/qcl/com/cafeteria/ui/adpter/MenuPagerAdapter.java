/*
 * Shows one menu fragment per period in the start info, each titled with its period's hall name. A
 * fragment is created either for editing an existing order or for a fresh one. Unless ordering for
 * someone else, each fragment's dish-selection stream is forwarded to the menu activity, and the
 * subscription is stored in the activity's cs. Pages are hidden and shown rather than detached.
 */
package qcl.com.cafeteria.ui.adpter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.ui.activity.MenuActivity;
import qcl.com.cafeteria.ui.fragment.MenuFragment;

public class MenuPagerAdapter extends FragmentPagerAdapter {
    List<MenuFragment> fragments;
    FragmentManager fragmentManager;

    MenuActivity.MenuStartInfo startInfo;

    /**
     * Fragments are built in the same order as periodInfoList, so one position indexes both lists
     * alike.
     */
    public MenuPagerAdapter(@NonNull MenuActivity activity, @NonNull FragmentManager fm, @NonNull MenuActivity.MenuStartInfo info) {
        super(fm);
        this.startInfo = info;
        this.fragmentManager = fm;
        fragments = new ArrayList<>();
        for (ApiPeriod p : info.periodInfoList) {
            MenuFragment fragment;
            if (info.modifyOrder) {
                fragment = MenuFragment.createMenuFragment(p, info.apiOrder, info.userId);
                fragments.add(fragment);
            } else {
                fragment = MenuFragment.createMenuFragment(p, info.userId);
                fragments.add(fragment);
            }

            // An error is logged and ends that fragment's subscription.
            if (!info.orderForOther)
                activity.cs.add(fragment.getSelectDishObservable().subscribe(selections -> {
                    activity.receiveSelectionChange(selections);
                }, throwable -> {
                    reportError(throwable);
                }));
        }
    }

    private static void logError(Throwable throwable) {
        Logger.e("RXError","",throwable);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return startInfo.periodInfoList.get(position).hallName;
    }

    @Override
    public int getCount() {
        // Equals the fragment count, since one fragment is made per period.
        return startInfo.periodInfoList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // Hides the fragment found by position in this adapter's list, not the object argument.
        Fragment fragment = fragments.get(position);
        fragmentManager.beginTransaction().hide(fragment).commit();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // The base class reuses the fragment already registered for this position or gets one
        // through getItem; showing it reverses the hide.
        Fragment fragment = (Fragment) super.instantiateItem(view,
                position);
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }

    public static void reportError(Throwable throwable) {
        logError(throwable);
    }
}
