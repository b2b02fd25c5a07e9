/*
 * Shows a grid of dishes grouped by category, under a banner header and promotion headers, and
 * loads further pages as the user scrolls near the end. onViewCreated sets up a 3-column
 * RecyclerView, starts the first page request and subscribes to the cart, ad and banner streams.
 * Each page result arrives in onPageLoaded, which either replaces the list or appends to it;
 * appendCategory pads each category with placeholder cells so it ends on a full row, tracked by
 * the shared counters dishSlotCount and cateCount. While the fragment is shown and the pager is
 * idle, the banner advances every 4 seconds through a Timer. Static methods that take the fragment
 * as their first argument forward to its private methods.
 */
package qcl.com.cafeteria.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.api.data.ApiPageItemList;
import qcl.com.cafeteria.api.data.CVActivity;
import qcl.com.cafeteria.api.data.CategoryList;
import qcl.com.cafeteria.api.data.MarketAct;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.dao.AdManager;
import qcl.com.cafeteria.dao.ShoppingCartManager;
import qcl.com.cafeteria.task.cv.CVBannerAdTask;
import qcl.com.cafeteria.task.cv.GetPageItemsTask;
import qcl.com.cafeteria.ui.AnimationUtil;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.BaseFragment;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.BannerModel;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.cv.ActivityModel;
import qcl.com.cafeteria.ui.ViewModel.cv.CateModel;
import qcl.com.cafeteria.ui.ViewModel.cv.DishModel;
import qcl.com.cafeteria.ui.ViewModel.cv.DishPlaceholderModel;
import qcl.com.cafeteria.ui.activity.CafeteriaActivity;
import qcl.com.cafeteria.ui.activity.cv.CvActivityActivity;
import qcl.com.cafeteria.ui.activity.cv.CvDetailActivity;
import qcl.com.cafeteria.ui.adpter.BannerPagerAdapter;
import qcl.com.cafeteria.ui.adpter.BaseItemAdapter;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

import unnamed.CVMainFragmentDialogConfirmListener;
import unnamed.CVMainFragmentBindErrorAction;
import unnamed.CVMainFragmentErrorAction;
import unnamed.CVMainFragmentErrorHandler;
import unnamed.CVMainFragmentItemAction;
import unnamed.CVMainFragmentItemTask;
import unnamed.CVMainFragmentPagerAction;
import unnamed.CVMainFragmentPositionAction;
import unnamed.CVMainFragmentRefreshListener;
import unnamed.CVMainFragmentScrollTask;
import unnamed.CVMainFragmentUpdateCallback;

public class CVMainFragment extends BaseFragment {
    /**
     * Event code handled by onRefreshEvent; it causes the promotion headers to be rebuilt from
     * AdManager.
     */
    private static final int REFRESH_ACTIVITIES = 1;
    @InjectView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.list)
    RecyclerView recyclerView;
    @InjectView(R.id.basket)
    View basketView;//底层购物车View,用于动画的终点位置。
    @Inject
    ShoppingCartManager shoppingCartManager;
    @Inject
    AdManager adManager;
    ProgressDialog progressDialog;
    SimpleItemAdapter itemAdapter;
    GridLayoutManager gridLayoutManager;
    GetPageItemsTask pageItemsTask;
    Timer bannerTimer;
    ViewPager bannerPager;
    /**
     * pageNo is the page last requested; pageCount comes from the server. Both start at 1, so
     * shouldLoadMore stays false until a real page count arrives.
     */
    int pageNo = 1;
    int pageCount = 1;
    /**
     * Tells onPageLoaded whether to append to the list or replace it, and whether a failed request
     * must roll pageNo back.
     */
    boolean loadingMore = false;
    BannerModel bannerModel = new BannerModel();
    /**
     * cateCount picks each category header's color; dishSlotCount counts cells in the current
     * category, placeholders included, and drives the padding and the right margins.
     */
    int cateCount = 0, dishSlotCount = 0;


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // setBannerPager returns early unless this static is still 2 when the pager arrives.
        BannerModel.type = 2;
        addSubscription(BannerModel.notifyViewInit.asObservable().subscribe(CVMainFragmentPagerAction.create(this), CVMainFragmentErrorAction.getInstance()));
        bannerModel = new BannerModel();
        recyclerView.setHasFixedSize(true);
        recyclerView.setClickable(false);
        recyclerView.setLongClickable(false);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter starts empty; dish and category models are filled in later by
        // applyPageItems.
        itemAdapter = new SimpleItemAdapter((BaseActivity) getActivity(), new ArrayList<ItemViewModel>());
        itemAdapter.shouldShowNetUnconnectedView(true);
        itemAdapter.showLoadMoreItem(true);
        // The banner header is set before rebuildActivityHeaders adds the promotion headers.
        itemAdapter.setFixHeaderModel(bannerModel);
        rebuildActivityHeaders();
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setItemAnimator(null);//禁用RecyclerView的动画
        addSubscription(shoppingCartManager.getObservable().subscribe(CVMainFragmentItemAction.create(this), CVMainFragmentErrorHandler.create(this)));//购物车变化时刷新菜品数量
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = 1;//一个Item占几列
                //let Header fill the entire row
                try {
                    // Dish and placeholder cells take one of the three columns, and every other
                    // model spans the full row. If the lookup throws, the span stays 1.
                    spanCount = itemAdapter.getItemData(position) instanceof DishModel || itemAdapter.getItemData(position) instanceof DishPlaceholderModel ? 1 : 3;
                } catch (Exception e) {
                }
                return spanCount;
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Checked on every scroll; loadMoreData sets loadingMore and shows the load-more
                // row before the adapter is refreshed.
                if (shouldLoadMore()) {
                    loadMoreData();
                    itemAdapter.notifyDataSetChanged();
                }
            }
        });
        // The dialog stays up until the first onPageLoaded, success or failure, dismisses it and
        // clears the field.
        progressDialog = ProgressDialog.create(R.string.loading_data);
        progressDialog.show(getFragmentManager(), "progress");
        // The same task object is reused for refreshes and later pages; only its page number is
        // changed before each start.
        pageItemsTask = new GetPageItemsTask(getActivity(), pageNo, CVMainFragmentUpdateCallback.create(this));
        loadingMore = false;
        pageItemsTask.start();
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_color));
        swipeRefreshLayout.setOnRefreshListener(CVMainFragmentRefreshListener.create(this));
        addSubscription(adManager.getObservable().subscribe(CVMainFragmentPositionAction.create(this), CVMainFragmentBindErrorAction.create(this)));
    }

    private static void logRxError(Throwable throwable) {
        Logger.e("RXError", "", throwable);

    }

    /**
     * 重新下载第一页
     */

    private void reloadFirstPage() {
        // Requests page 1 with loadingMore false, so onPageLoaded replaces every model rather than
        // appending. The banner ad task is started with a null callback, so its result is not
        // handled here.
        pageItemsTask.setPageNo(1);
        loadingMore = false;
        pageItemsTask.start();
        CVBannerAdTask cvBannerAdTask = new CVBannerAdTask(getActivity(), null);
        cvBannerAdTask.start();
    }

    private void ignoreRxError(Throwable throwable) {

    }


    private void onRefreshEvent(int event) {

        switch (event) {
            case REFRESH_ACTIVITIES:
                rebuildActivityHeaders();
                break;
        }
    }

    /**
     * 每次更新必须重新构建活动的header
     */
    private void rebuildActivityHeaders() {
        // Old promotion headers are removed first, so calling this again does not add duplicates.
        itemAdapter.removeHeaderModel(ActivityModel.class);
        for (CVActivity activity : adManager.getPromotion()) {
            final ActivityModel model = new ActivityModel(activity);
            model.onItemClick = new ItemViewModel.OnItemClick(model) {
                @Override
                public void onClick(View v) {
                    ActivityModel m = (ActivityModel) model;
                    CvActivityActivity.start(getActivity(), m.data.id, m.data.title);
                }
            };
            itemAdapter.setFixHeaderModel(model);
        }
    }


    private void postBasketUpdate(ApiItemDetail data) {
        // The adapter is updated on the UI thread whatever thread the cart observable emits on.
        getActivity().runOnUiThread(CVMainFragmentItemTask.create(this, data));

    }

    /**
     * A null argument re-reads every dish count from the cart and refreshes the whole list.
     * Otherwise only the dish whose itemId matches is updated, at its index in the model list.
     */
    private void updateDishBasketCount(ApiItemDetail data) {
        int index = 0;
        for (ItemViewModel model : itemAdapter.getModelList()) {
            if (model instanceof DishModel) {
                ApiItemDetail detail = ((DishModel) model).data;
                if (data == null) {
                    detail.basketCount = shoppingCartManager.getCountById(detail.itemId);
                } else if (detail.itemId == data.itemId) {
                    //修改model的数量
                    detail.basketCount = data.basketCount;
                    //更新由于购物车数量改变,显示的改变
                    itemAdapter.notifyRItemChanged(index);
                }
            }
            // Counted for every model, not only dishes, so index matches the model's position in
            // getModelList.
            index++;
        }
        //未指定菜品时刷新全部
        if (data == null) {
            itemAdapter.notifyDataSetChanged();
        }

    }

    private void onPageLoaded(boolean succ, String tipId, Object obj) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Both the pull-to-refresh spinner and the load-more row are cleared before success or
        // failure is handled.
        swipeRefreshLayout.setRefreshing(false);
        itemAdapter.showLoadMoreItem(false);
        if (succ) {
            ApiPageItemList list = ((ApiPageItemList) obj);
            // The page number and page count are taken from the response, which corrects any local
            // pageNo increment.
            pageNo = list.pageNo;
            pageCount = list.pageCount;
            applyPageItems(list);
        } else {
            if (loadingMore) {
                // The page advanced in loadMoreData was not loaded, so it is requested again next time.
                pageNo--;
            }
            MyToast.toast(getActivity(), false, ResourceUtil.getString(R.string.login_failed), tipId);
        }
    }

    private boolean shouldLoadMore() {
        // Loads another page only if more pages remain, the adapter is in its normal state, and
        // the last visible position is within two of the end. Example: 30 items with position 28
        // visible gives 30 - 28 = 2, so loading starts.
        return (pageNo < pageCount)
                && itemAdapter.getStatus() == BaseItemAdapter.RecyclerViewStatus.NORMAL
                && (itemAdapter.getItemCount() - gridLayoutManager.findLastVisibleItemPosition()) <= 2;
    }

    public void loadMoreData() {
        loadingMore = true;
        itemAdapter.showLoadMoreItem(true);
        pageNo++;
        pageItemsTask.setPageNo(pageNo);
        pageItemsTask.start();
    }

    private void applyPageItems(ApiPageItemList list) {
        if (loadingMore) {
            // Trailing placeholders from the previous page are dropped, and dishSlotCount is
            // lowered by one for each, so a category that continues on this page fills those
            // cells. Example: 7 dishes padded to 9 slots drops back to 7, and the next dishes
            // start at column 1 of the third row.
            while (itemAdapter.getModelList().size() > 0 && itemAdapter.getModelList().get(itemAdapter.getModelList().size() - 1) instanceof DishPlaceholderModel) {
                itemAdapter.getModelList().remove(itemAdapter.getModelList().size() - 1);
                dishSlotCount--;
            }
            itemAdapter.getModelList().addAll(buildPageModels(list));
            itemAdapter.notifyDataSetChanged();
        } else {
            // On a first-page load everything is cleared and both counters reset, so header colors
            // and padding start over.
            itemAdapter.getModelList().clear();
            cateCount = dishSlotCount = 0;
            itemAdapter.resetWithModels(buildPageModels(list));
        }
    }

    private List<ItemViewModel> buildPageModels(ApiPageItemList list) {
        List<ItemViewModel> models = new ArrayList<>();
        for (CategoryList cates : list.categoryList) {
            // The check compares against the adapter's current last model, not against models
            // built earlier in this same call.
            boolean createCate = needsCategoryHeader(cates.categoryId);
            appendCategory(cates, createCate, models);
        }
        return models;
    }

    private boolean needsCategoryHeader(long categoryId) {
        // An empty list always starts with a category header.
        if (itemAdapter.getModelList().size() == 0) {
            return true;
        }
        ItemViewModel model = itemAdapter.getModelList().get(itemAdapter.getModelList().size() - 1);
        // A header is skipped only when the last model is a dish of the same category, which
        // happens when a category continues from the previous page.
        return !(model instanceof DishModel && ((DishModel) model).data.cateId == categoryId);
    }

    private void appendCategory(CategoryList cateList, boolean cateItem, List<ItemViewModel> models) {
        if (cateItem) {
            //创建一个前一个分类的余格
            int emptySlots = (3 - dishSlotCount % 3) % 3;
            for (int i = 0; i < emptySlots; i++) {
                DishPlaceholderModel model = new DishPlaceholderModel();
                int order = dishSlotCount % 3;
                model.marginTop = 1;
                // Cells in columns 0 and 1 get a right margin of 1 and the last column gets none,
                // so cells are separated only between columns.
                model.marginRight = order == 2 ? 0 : 1;
                models.add(model);
                dishSlotCount++;
            }
            // Header colors cycle through the first five entries of CateModel.colors, in category
            // order.
            CateModel cateModel = new CateModel(cateList.categoryName, getActivity().getResources().getColor(CateModel.colors[cateCount % 5]));
            cateModel.marginTop = 10;
            models.add(cateModel);
            // The count restarts after a header, so the next dish is placed in column 0.
            dishSlotCount = 0;
            cateCount++;
        }
        for (ApiItemDetail data : cateList.itemList) {
            // Stamping the category id onto each dish lets needsCategoryHeader tell, on the next
            // page, which category the last dish belongs to.
            data.cateId = cateList.categoryId;
            models.add(createDishModel(data, dishSlotCount));
            dishSlotCount++;
        }

        //类里的最后一个余格
        int emptySlots = (3 - dishSlotCount % 3) % 3;
        for (int i = 0; i < emptySlots; i++) {
            DishPlaceholderModel model = new DishPlaceholderModel();
            int order = dishSlotCount % 3;
            model.marginTop = 1;
            model.marginRight = order == 2 ? 0 : 1;
            models.add(model);
            dishSlotCount++;
        }
    }

    private DishModel createDishModel(ApiItemDetail data, int order) {
        // The basket count is read from the cart when the model is built, so dishes added to the
        // cart earlier show their counts.
        data.basketCount = shoppingCartManager.getCountById(data.itemId);
        final DishModel model = new DishModel(data);
        model.add = new CVMainFragmentDishAddClick(this, model, data);
        model.showDetail = new ItemViewModel.OnItemClick(model) {
            @Override
            public void onClick(View v) {
                CvDetailActivity.start(getActivity(), ((DishModel) model).data.itemId);
            }
        };
        // order is the dish's slot within its category, so order % 3 gives its column and sets the
        // same margins the placeholders use.
        int order1 = order % 3;
        model.marginTop = 1;
        model.marginRight = order1 == 2 ? 0 : 1;
        return model;
    }

    /**
     * Plays the add animation from the tapped view toward the bottom basket view and the
     * activity's actionView, then increments the item in the cart. Requires the hosting activity
     * to be a CafeteriaActivity.
     */
    void addToCart(View target, DishModel dm) {
        CafeteriaActivity activity = (CafeteriaActivity) getActivity();
        //添加到购物车动画,增加购物车数量
        AnimationUtil.animateAdd(target,
                basketView,
                activity.actionView, getActivity());
        shoppingCartManager.incItem(dm.data);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Banner auto-scrolling runs only while the fragment is shown; onHide stops it.
        startBannerTimer();

    }

    @Override
    public void onHide() {
        super.onHide();
        stopBannerTimer();
    }

    private void startBannerTimer() {
        // Any running timer is cancelled first, so only one timer advances the banner. Its first
        // tick comes 4 seconds after each start.
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        bannerTimer = new Timer();
        bannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread; the scroll is posted to the UI thread,
                // and is skipped once the fragment has no activity.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(CVMainFragmentScrollTask.create(CVMainFragment.this));
                }
            }
        }, 4000, 4000);
    }

    private void setBannerPager(ViewPager pager) {
        //Banner的ViewPager初始化后,设置adapter并开始自动滚动
        if (BannerModel.type != 2) {
            return;
        }
        bannerPager = pager;
        pager.setAdapter(new BannerPagerAdapter((BaseActivity) getActivity(), true));
        pager.getAdapter().notifyDataSetChanged();
        startBannerTimer();
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Idle restarts the timer, which resets the 4-second countdown. Dragging stops it,
                // so the banner does not move under the user's finger. Settling leaves the timer
                // as it is.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        startBannerTimer();
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        stopBannerTimer();
                        break;
                }
            }
        });
    }

    private void stopBannerTimer() {
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
    }

    public void scrollToNext() {
        if (bannerPager != null) {
            // Wraps around to the first page. Example: with 3 pages, moving on from page 2 gives
            // (2 + 1) % 3 = 0.
            bannerPager.setCurrentItem((bannerPager.getCurrentItem() + 1) % bannerPager.getAdapter().getCount());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cv_main, null);
    }

    public static void reportRxError(Throwable throwable) {
        logRxError(throwable);
    }

    /**
     * These static forwarders take the fragment as their first argument and call the matching
     * private method on it.
     */
    public static void dispatchRefreshEvent(CVMainFragment this$, int event) {
        this$.onRefreshEvent(event);
    }

    public static void dispatchBannerPager(CVMainFragment this$, ViewPager pager) {
        this$.setBannerPager(pager);
    }

    public static void dispatchRxError(CVMainFragment this$, Throwable throwable) {
        this$.ignoreRxError(throwable);
    }

    public static void dispatchBasketUpdate(CVMainFragment this$, ApiItemDetail data) {
        this$.postBasketUpdate(data);
    }

    public static void dispatchPageLoaded(CVMainFragment this$, boolean succ, String tipId, Object obj) {
        this$.onPageLoaded(succ, tipId, obj);
    }

    /**
     * Like dispatchRxError, this goes to ignoreRxError, whose body is empty, so the error is
     * discarded.
     */
    public static void dispatchIgnoredError(CVMainFragment this$, Throwable throwable) {
        this$.ignoreRxError(throwable);
    }

    public static void dispatchDishBasketUpdate(CVMainFragment this$, ApiItemDetail data) {
        this$.updateDishBasketCount(data);
    }

    public static void reloadFirstPageOf(CVMainFragment this$) {
        this$.reloadFirstPage();
    }

    public static void dispatchAddToCart(CVMainFragment this$, View target, DishModel dm) {
        this$.addToCart(target, dm);
    }
}
