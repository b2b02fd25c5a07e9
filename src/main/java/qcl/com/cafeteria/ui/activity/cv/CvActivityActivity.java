/*
 * Shows one promotion's dishes in a three-column grid and lets the user add them to the cart. The
 * promotion id and name arrive in the intent. GetPromotionTask loads the promotion behind a
 * progress dialog, and onPromotionLoaded builds an optional full-width header, full-width tag
 * title rows, and one-cell dish rows padded with placeholders. The cart manager's observable,
 * sampled every 500 ms, drives refreshCounts, which updates the basket counts on dish rows and the
 * count badge in the action bar. The badge view is made in onCreateOptionsMenu and is also the
 * target of the add-to-cart animation.
 */
package qcl.com.cafeteria.ui.activity.cv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.google.inject.Inject;
import com.nineoldandroids.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiActivity;
import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.api.data.MarketAct;
import qcl.com.cafeteria.api.data.TagItemList;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.dao.ShoppingCartManager;
import qcl.com.cafeteria.task.cv.GetPromotionTask;
import qcl.com.cafeteria.ui.AnimationUtil;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.cv.ActivityHeaderModel;
import qcl.com.cafeteria.ui.ViewModel.cv.CateModel;
import qcl.com.cafeteria.ui.ViewModel.cv.DishModel;
import qcl.com.cafeteria.ui.ViewModel.cv.DishPlaceholderModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

/**
 * 活动
 */
public class CvActivityActivity extends BaseActivity {
    @InjectView(R.id.list)
    RecyclerView list;
    @InjectView(R.id.basket)
    View basketView;
    @Inject
    ShoppingCartManager cartManager;

    SimpleItemAdapter adapter;
    ProgressDialog progressDialog;
    GridLayoutManager layoutManager;
    Menu menu;
    TextView countView;
    /**
     * Set in onCreateOptionsMenu; addItemToCart passes it to the add animation.
     */
    public View actionView;
    /**
     * Position within the current grid run. It is reset only by a titled tag group, so untitled
     * groups continue the same rows.
     */
    int itemsInRow = 0;
    /**
     * Advances once per titled group to pick its title color in turn.
     */
    int tagColorIndex = 0;
    AnimatorSet animatorSet = new AnimatorSet();
    private static final AccelerateInterpolator accelerateInterpolator =
            new AccelerateInterpolator();
    private static final OvershootInterpolator overshootInterpolator =
            new OvershootInterpolator(2.0F);

    /**
     * The promotion id is read back with a default of -1 when the extra is missing.
     */
    public static void start(Context context, long promotion, String promotionName) {
        Intent intent = new Intent(context, CvActivityActivity.class);
        intent.putExtra("promotion", promotion);
        intent.putExtra("promotionName", promotionName);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final String title = getStringExtra("promotionName");
        // The bar keeps its default title when no name was passed.
        if(!StringUtil.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }
        list.setHasFixedSize(true);
        list.setLongClickable(false);
        list.setClickable(false);
        layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                try {
                    if (adapter.getItemData(i) instanceof DishModel || adapter.getItemData(i) instanceof DishPlaceholderModel) {
                        return 1;
                    } else {
                        return 3;
                    }
                }catch (Exception e) {}
                return 1;
            }
        });
        list.setLayoutManager(layoutManager);
        adapter = new SimpleItemAdapter(this, new ArrayList<ItemViewModel>());
        list.setAdapter(adapter);
        list.setItemAnimator(null);
        progressDialog = ProgressDialog.create(R.string.loading_data);
        progressDialog.show(getSupportFragmentManager(), "progress");
        GetPromotionTask task = new GetPromotionTask(this, getIntent().getLongExtra("promotion", -1l), this::onPromotionLoaded);
        task.start();
        addSubscription(cartManager
                .getObservable()
                .sample(500, TimeUnit.MILLISECONDS)
                .subscribe(this::refreshItemCount, CvActivityActivity::logRxErrorQuiet));
    }

    private static void logRxErrorQuiet(Throwable throwable) {
        Logger.e("RXError", "", throwable);
    }

    private void addTagGroups(List<TagItemList> tagItems, List<ItemViewModel> itemList) {
        for(TagItemList tagGroup : tagItems) {
            // A group gets a title row only when its tagName is not empty.
            addTagGroup(tagGroup, !StringUtil.isEmpty(tagGroup.tagName), itemList);
        }
    }

    private void addTagGroup(TagItemList tagGroup, boolean showTag, List<ItemViewModel> itemModelList) {
        if(showTag) {
            // The color index wraps after five entries, so the sixth titled group reuses the first
            // color.
            CateModel cateModel = new CateModel(tagGroup.tagName, getResources().getColor(CateModel.colors[tagColorIndex % 5]));
            cateModel.marginTop = 10;
            itemModelList.add(cateModel);
            itemsInRow = 0;
            tagColorIndex++;
        }
        for(ApiItemDetail data : tagGroup.itemList) {
            itemModelList.add(createDishModel(data, itemsInRow));
            itemsInRow++;
        }
        // fill the last grid row with placeholders
        final int placeCount = (3 - itemsInRow % 3) % 3;
        for(int i = 0; i < placeCount; i++) {
            DishPlaceholderModel placeholderModel = new DishPlaceholderModel();
            int line = itemsInRow % 3;
            placeholderModel.marginTop = 1;
            // The third column has no right margin; the others keep a 1-unit gap.
            placeholderModel.marginRight = (line == 2)? 0: 1;
            itemModelList.add(placeholderModel);
            itemsInRow++;
        }
    }

    /**
     * i is the running grid position, and its column (i % 3) decides the right margin. The basket
     * count is loaded from the cart before the model is built.
     */
    private DishModel createDishModel(ApiItemDetail data, int i) {
        data.basketCount = cartManager.getCountById(data.itemId);
        DishModel model = new DishModel(data);
        model.add = new CvActivityActivityDishAddClick(this, model);
        model.showDetail = new ItemViewModel.OnItemClick(model) {
            @Override
            public void onClick(View v) {
                CvDetailActivity.start(CvActivityActivity.this, ((DishModel) model).data.itemId);
            }
        };
        int line = i % 3;
        model.marginTop = 1;
        model.marginRight = (line == 2)? 0: 1;
        return model;
    }

    /**
     * Animates from the tapped view toward the basket and then increments the cart; the on-screen
     * counts update later through the cart observable.
     */
    void addItemToCart(View v, DishModel dm) {
        AnimationUtil.animateAdd(v, basketView, actionView, this);
        cartManager.incItem(dm.data);
    }

    private void onPromotionLoaded(boolean success, String msg, Object data) {
        progressDialog.dismiss();
        if(success && data != null) {
            ApiActivity apiActivity = (ApiActivity)data;
            List<ItemViewModel> modelList = new ArrayList<>();
            // The header is added only when it has content and a positive androidHeight.
            if(apiActivity.header != null && !StringUtil.isEmpty(apiActivity.header.content) && apiActivity.header.androidHeight > 0) {
                ActivityHeaderModel headerModel = new ActivityHeaderModel(apiActivity.header);
                modelList.add(headerModel);
            }
            addTagGroups(apiActivity.tagItemList, modelList);
            adapter.resetWithModels(modelList);
        }else {
            // On failure the grid stays empty and a toast shows the task's message.
            MyToast.toast(this, false, getString(R.string.loading_data_failed), msg);
        }
    }

    /**
     * Moves each sampled cart event from the subscription thread to the UI thread.
     */
    private void refreshItemCount(ApiItemDetail detail) {
        runOnUiThread(() -> refreshCounts(detail));
    }

    /**
     * With null, every dish re-reads its count from the cart manager and the whole list is
     * redrawn. Otherwise only rows with the same itemId take the emitted count and are redrawn by
     * position; i counts every row, so it matches the adapter position. The badge always shows the
     * cart manager's total.
     */
    private void refreshCounts(ApiItemDetail on) {
        int i = 0;
        for(ItemViewModel model : adapter.getModelList()) {
            if(model instanceof DishModel) {
                ApiItemDetail detail = ((DishModel) model).data;
                if(on == null) {
                    detail.basketCount = cartManager.getCountById(detail.itemId);
                }else {
                    if(detail.itemId == on.itemId) {
                        detail.basketCount = on.basketCount;
                        adapter.notifyRItemChanged(i);
                    }
                }
            }
            i++;
        }
        if(on == null)
            adapter.notifyDataSetChanged();
        countView.setText("" + cartManager.getCount());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cafeteria, menu);
        MenuItem menuItem = menu.findItem(R.id.action_count);
        View actionView = getLayoutInflater().inflate(R.layout.action_basket, null);
        menuItem.setActionView(actionView);
        actionView.setOnClickListener(this::openBasket);
        this.actionView = actionView;
        // actionView is kept as the target for the add animation and stays visible.
        actionView.setVisibility(View.VISIBLE);
        countView = (TextView) actionView.findViewById(R.id.count);
        countView.setText("" + cartManager.getCount());
        this.menu  = menu;
        return true;
    }


    private void openBasket(View view) {
        BasketActivity.start(this);
    }

    /**
     * Static entry points that forward to the private members with the same arguments.
     */
    public static void invokeOpenBasket(CvActivityActivity activity, View view) {
        activity.openBasket(view);
    }

    public static void invokePromotionLoaded(CvActivityActivity activity, boolean success, String msg, Object data) {
        activity.onPromotionLoaded(success, msg, data);
    }

    public static void invokeRefreshItemCount(CvActivityActivity activity, ApiItemDetail detail) {
        activity.refreshItemCount(detail);
    }

    public static void invokeRefreshCounts(CvActivityActivity activity, ApiItemDetail detail) {
        activity.refreshCounts(detail);
    }

    public static void logRxErrorAgain(Throwable throwable) {
        logRxErrorQuiet(throwable);
    }
}
