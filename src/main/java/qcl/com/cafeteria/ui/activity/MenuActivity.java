package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiDish;
import qcl.com.cafeteria.api.data.ApiFeatures;
import qcl.com.cafeteria.api.data.ApiNutritionStandard;
import qcl.com.cafeteria.api.data.ApiOrder;
import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PreferenceConfig;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.dao.NutritionManager;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.NutritionalData;
import qcl.com.cafeteria.ui.adpter.MenuPagerAdapter;
import qcl.com.cafeteria.ui.fragment.popup.NutritionalDetailFragment;

import roboguice.inject.InjectView;

import rx.subjects.PublishSubject;

import unnamed.MenuActivitySelectionAction;
import unnamed.MenuClickListener;
import unnamed.MenuPeriodComparator;

/**
 * Dish menu for one or more periods of the same day and name, one MenuFragment page per hall. The
 * fragments take the order on from their selected dishes; this screen only shows the nutrition of
 * the current selection.
 */
public class MenuActivity extends BaseActivity {

    @InjectView(R.id.tabs)
    SmartTabLayout tabLayout;
    @InjectView(R.id.viewpager)
    ViewPager viewPager;
    @InjectView(R.id.nutritionButton)
    View nutritionButton;

    @Inject
    Lazy<PreferenceConfig> preferenceConfigLazy;
    @Inject
    NutritionManager nutritionManager;

    MenuStartInfo startInfo;
    MenuPagerAdapter pagerAdapter;
    List<ApiDish> selectedDishes = new ArrayList<>();
    PublishSubject<List<ApiDish>> selectionSubject = PublishSubject.create();

    /**
     * @param order the order being modified, or null for a new order
     * @param orderForOther true when ordering for userId, who is not the signed-in user
     */
    public static Intent createMenuActivityIntent(Context context, @NonNull List<ApiPeriod> periods, String title,
                                                  long userId, @Nullable ApiOrder order, boolean orderForOther) {
        MenuStartInfo info = new MenuStartInfo();
        info.periodInfoList = new ArrayList<>(periods);
        info.title = title;
        info.userId = userId;
        info.apiOrder = order;
        info.modifyOrder = order != null;
        info.orderForOther = orderForOther;
        Intent intent = new Intent(context, MenuActivity.class);
        intent.putExtra("menu_info", info.toJsonString());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        startInfo = MenuStartInfo.fromJson(getIntent().getStringExtra("menu_info"));
        getSupportActionBar().setTitle(startInfo.title);
        Collections.sort(startInfo.periodInfoList, MenuPeriodComparator.create());
        // The dish detail takes its nutrition units from the standard of the periods shown.
        for (ApiPeriod period : startInfo.periodInfoList) {
            if (period.nutrition != null) {
                nutritionManager.save(period.nutrition);
            }
        }

        nutritionButton.setVisibility(View.GONE);
        nutritionButton.setOnClickListener(MenuClickListener.create(this));
        addSubscription(selectionSubject.asObservable()
                .subscribe(MenuActivitySelectionAction.create(this), MenuActivity::logRxError));

        pagerAdapter = new MenuPagerAdapter(this, getSupportFragmentManager(), startInfo);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // A single hall needs no tabs.
        tabLayout.setVisibility(pagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
    }

    private static void logRxError(Throwable throwable) {
        Logger.e("RXError", "", throwable);
    }

    /**
     * ExtraOrderInfoActivity answers RESULT_OK once the order is placed or changed: the menu is done.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Fed by every menu page; the page being shown emits its selection again in onShow.
     */
    public void receiveSelectionChange(List<ApiDish> selections) {
        selectionSubject.onNext(selections);
    }

    public void onSelectedChanged(List<ApiDish> selections) {
        selectedDishes = selections;
        nutritionButton.setVisibility(getCurrentStandard() != null && selections.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The nutrition standard of the period on the current page, or null when nutrition is not
     * supported or the period has none.
     */
    private ApiNutritionStandard getCurrentStandard() {
        ApiFeatures features = preferenceConfigLazy.get().getConfig("features", ApiFeatures.class, false);
        if (!features.supportNutrition()) {
            return null;
        }
        return startInfo.periodInfoList.get(viewPager.getCurrentItem()).nutrition;
    }

    private void showNutritionDetail(View view) {
        ApiNutritionStandard standard = getCurrentStandard();
        if (standard != null) {
            NutritionalData nutritionalData = new NutritionalData(standard, selectedDishes);
            NutritionalDetailFragment.createNutritionalDetails(nutritionalData)
                    .show(getSupportFragmentManager(), "nutrition_detail");
        }
    }

    /**
     * Orders periods by hall, so the pages keep the same order on every visit.
     */
    private static int compareHallIds(ApiPeriod left, ApiPeriod right) {
        return left.hallId < right.hallId ? -1 : (left.hallId == right.hallId ? 0 : 1);
    }

    public static int compareHalls(ApiPeriod left, ApiPeriod right) {
        return compareHallIds(left, right);
    }

    public static void showNutritionDetailFor(MenuActivity activity, View view) {
        activity.showNutritionDetail(view);
    }

    /**
     * What the menu pages need to know; passed through the intent as JSON.
     */
    public static class MenuStartInfo {
        public List<ApiPeriod> periodInfoList = new ArrayList<>();
        public String title;
        public long userId;
        public boolean modifyOrder;
        public ApiOrder apiOrder;
        public boolean orderForOther;

        /**
         * No-argument constructor used by Gson when rebuilding the object in fromJson.
         */
        MenuStartInfo() {
        }

        public static MenuStartInfo fromJson(@NonNull String jsonString) {
            return new Gson().fromJson(jsonString, MenuStartInfo.class);
        }

        public String toJsonString() {
            return new Gson().toJson(this);
        }
    }
}
