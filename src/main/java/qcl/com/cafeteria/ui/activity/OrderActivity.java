/*
 * Shows order pages in a ViewPager with a SmartTabLayout strip above it, opened through the static
 * startActivity helper. onCreate sets an OrderPagerAdapter on the pager and links the tab strip to
 * the pager. It then restyles each tab with a minimum width, no forced capitals and the default
 * typeface.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.util.DensityUtil;
import qcl.com.cafeteria.common.util.InfoCollector;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.adpter.OrderPagerAdapter;

import roboguice.inject.InjectView;

public class OrderActivity extends BaseActivity {


    @InjectView(R.id.viewpager)
    ViewPager viewPager;

    @InjectView(R.id.tabs)
    SmartTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Splits the screen width evenly so the tabs together span the screen. For example, 1080
        // px over 3 pages gives 360 px per tab; integer division drops any remainder.
        int minW = DensityUtil.getScreenWidth(this) / pagerAdapter.getCount();
        // setViewPager must run before the loop, because it creates the tab views that getTabAt
        // returns.
        tabLayout.setViewPager(viewPager);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            tabLayout.getTabAt(i).setMinimumWidth(minW);
            // setAllCaps exists only from API 14, so the call is guarded. Each tab view is cast to
            // TextView for this call and for setTypeface.
            if(InfoCollector.getSdkInt()>= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                ((TextView) tabLayout.getTabAt(i)).setAllCaps(false);
            }
            ((TextView) tabLayout.getTabAt(i)).setTypeface(Typeface.DEFAULT);
            tabLayout.requestLayout();
        }

    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, OrderActivity.class);
        context.startActivity(intent);
    }
}
