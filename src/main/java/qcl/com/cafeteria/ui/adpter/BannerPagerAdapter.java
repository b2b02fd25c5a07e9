/*
 * Builds the banner carousel's pages as inflated image views from the ad lists of an injected ad
 * manager. There is one page per ad, or a single default image when the list is empty. The
 * constructor injects members and loads once for its own mode. It then subscribes to the manager's
 * observable, sampled to at most one event per 500 ms, and reloads on the UI thread. The adapter
 * stays in either CV or normal mode for its whole life, and loadAds ignores events meant for the
 * other mode. Pages are plain Views, so each View is itself the key the ViewPager tracks.
 */
package qcl.com.cafeteria.ui.adpter;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;
import com.google.inject.Key;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.BannerAd;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.dao.AdManager;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.activity.WebviewActivity;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;
import roboguice.util.RoboContext;

public class BannerPagerAdapter extends PagerAdapter implements RoboContext {
    /**
     * Backs getScopedObjectMap for the RoboContext interface, so RoboGuice can keep context-scoped
     * objects for this adapter.
     */
    private HashMap<Key<?>, Object> scopedObjects = new HashMap<>();
    private List<View> pageViews = new ArrayList<>();
    private BaseActivity activity;

    @Inject
    AdManager adManager;
    private boolean cvMode;

    /**
     * Injection must run before loadAds, which reads adManager. The initial event comes from the
     * mode (true gives 1, false gives 0), so the first load always passes the mode check and
     * leaves at least one page after construction.
     */
    public BannerPagerAdapter(BaseActivity context, boolean cvMode) {
        activity = context;
        RoboInjector injector = RoboGuice.getInjector(context);
        injector.injectMembersWithoutViews(this);

        this.cvMode = cvMode;
        loadAds(cvMode ? 1 : 0);

        // sample passes only the newest position emitted in each 500 ms window. An error is logged
        // and ends the subscription.
        context.addSubscription(adManager.getObservable().sample(500, TimeUnit.MILLISECONDS).subscribe(position -> {
            activity.runOnUiThread(() -> loadAds(position));
        }, throwable -> {
            logError(throwable);
        }));
    }

    private static void logError(Throwable throwable) {
        Logger.e("RXError","",throwable);
    }

    /**
     * Example: in CV mode an event of 1 rebuilds the pages and an event of 0 is ignored; in normal
     * mode it is the reverse. Each accepted event discards the old page views and inflates new
     * ones.
     */
    private void loadAds(int event) {
        // event 1 refers to the CV ad list, anything else to the normal ad list
        if (cvMode == (event==1)) {
            List<BannerAd> ads = cvMode ? adManager.getCVAdList() : adManager.getAdList();
            pageViews.clear();
            // An empty ad list still yields one page, the default banner with no click action, so
            // getCount does not fall to zero after an accepted load.
            if (ads.size() == 0) {
                RelativeLayout imageView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.image_item, null, false);
                SimpleDraweeView view = (SimpleDraweeView) imageView.findViewById(R.id.image);
                view.setImageResource(R.drawable.default_banner);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                pageViews.add(imageView);
            } else {
                for (int i = 0; i < ads.size(); i++) {
                    BannerAd ad = ads.get(i);
                    View view = LayoutInflater.from(activity).inflate(R.layout.image_item, null, false);
                    SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image);
                    // ad.pic is parsed as a URI for the Drawee view to load.
                    imageView.setImageURI(Uri.parse(ad.pic));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    TextView textView = (TextView) view.findViewById(R.id.desc);
                    // The caption is GONE when the description is empty and VISIBLE otherwise.
                    textView.setVisibility(StringUtil.isEmpty(ad.desc) ? View.GONE : View.VISIBLE);
                    textView.setText(ad.desc);


                    // Only ads with a non-null, non-empty url get a click listener; the rest are
                    // display-only.
                    if (ad.url != null && !ad.url.equals(""))
                        imageView.setOnClickListener((v) -> openAd(ad, v));
                    pageViews.add(view);
                }
            }
            // The change notification is posted to the UI thread.
            activity.runOnUiThread(() -> notifyDataSetChanged());
        }
    }

    private void openAd(BannerAd ad, View v) {
        // Opens the ad's url in the in-app web view, titled with the ad's title.
        WebviewActivity.start(activity, ad.url, ad.title);
    }

    @Override
    public int getCount() {
        // Changes only after an accepted loadAds and its posted notifyDataSetChanged.
        return pageViews.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself, so identity comparison matches a page to
        // its key.
        return view == object;
    }

    private void addPageView(ViewGroup view, int position) {
        view.addView(pageViews.get(position));
    }


    /**
     * The view is added to the container on the UI thread, while the page View is returned at once
     * as the key. If the lookup for this position throws, the first page view is returned instead.
     */
    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        try {
            activity.runOnUiThread(() -> {
                addPageView(view, position);
            });
            return this.pageViews.get(position);
        } catch (Exception e) {
            return this.pageViews.get(0);
        }
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // The key object is the page View, so it is removed from the container directly.
        view.removeView((View) object);
    }

    @Override
    public Map<Key<?>, Object> getScopedObjectMap() {
        return scopedObjects;
    }

    /**
     * Static forwarders give outside code access to the private logging, reload, ad-opening and
     * page-adding methods.
     */
    public static void reportError(Throwable throwable) {
        logError(throwable);
    }

    /**
     * The Integer event is unboxed in the call, so a null event throws NullPointerException.
     */
    public static void loadAds(BannerPagerAdapter adapter, Integer event) {
        adapter.loadAds(event);
    }

    public static void openAd(BannerPagerAdapter adapter, BannerAd ad, View v) {
        adapter.openAd(ad, v);
    }

    public static void addPageView(BannerPagerAdapter adapter, ViewGroup view, int position) {
        adapter.addPageView(view, position);
    }
}
