/*
 * Shows one dish's details as a single RecyclerView list and lets the user add it to the shopping
 * cart. onCreate shows a progress dialog, starts GetItemDetailTask and subscribes twice to the
 * cart stream, each time sampled every 500 ms. The task's result goes to bindDetail, which
 * rebuilds every row model from the fetched ApiItemDetail plus the selection and counts held by
 * ShoppingCartManager. Cart emissions either re-run bindDetail with the cached detail or refresh
 * the basket badge, each switching to the UI thread first. Choosing a promotion in the selector
 * dialog writes the choice into the cached detail and the cart, and the buy button adds the dish
 * to the cart, sometimes after a buy-limit warning.
 */
package qcl.com.cafeteria.ui.activity.cv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.api.data.DescItem;
import qcl.com.cafeteria.api.data.MarketAct;
import qcl.com.cafeteria.api.data.MarketOrderAct;
import qcl.com.cafeteria.api.data.Material;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.dao.ShoppingCartManager;
import qcl.com.cafeteria.task.cv.GetItemDetailTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.ViewModel.DivideLineModel;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.MultiLineWithIconItemModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineTextModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineTriTextModel;
import qcl.com.cafeteria.ui.ViewModel.cv.BigPicModel;
import qcl.com.cafeteria.ui.ViewModel.cv.DishInDetailModel;
import qcl.com.cafeteria.ui.ViewModel.cv.ImageModel;
import qcl.com.cafeteria.ui.ViewModel.cv.MarketActSingleLineModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.MarketActSelector;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

/**
 * Also serves as the SwipeBackActivityBase host by forwarding the interface methods to a
 * SwipeBackActivityHelper; onCreate turns the gesture off.
 */
public class CvDetailActivity extends BaseActivity implements SwipeBackActivityBase {

    @InjectView(R.id.list)
    RecyclerView listView;

    @InjectView(R.id.commitButton)
    View commitButton;

    @InjectView(R.id.basket)
    View basketView;
    /**
     * Badge on the basket showing the cart's total count: "..." above 99, hidden at zero.
     */
    @InjectView(R.id.count)
    TextView countView;

    @Inject
    ShoppingCartManager cartManager;

    SimpleItemAdapter adapter;

    ProgressDialog progressDialog;

    /**
     * Detail from the last successful bindDetail. It stays null until the task first succeeds, and
     * onItemDetailLoaded uses that to ignore cart emissions that arrive earlier.
     */
    private ApiItemDetail itemDetail;
    private SwipeBackActivityHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper is created before setContentView so that later view lookups can fall back to
        // it, and onPostCreate must still call its onPostCreate.
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();

        setSwipeBackEnable(false);

        setContentView(R.layout.activity_cv_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Id put under "item" by start; if the extra is absent, the id is 0 and the task runs with
        // that.
        long itemId = getIntent().getLongExtra("item", 0L);

        listView.setHasFixedSize(true);
        listView.setLongClickable(false);
        listView.setClickable(false);
        // Stays hidden until bindDetail has filled the list and attached its click handler.
        commitButton.setVisibility(View.INVISIBLE);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; bindDetail fills the adapter's own model list in place.
        adapter = new SimpleItemAdapter(this, new ArrayList<ItemViewModel>());
        listView.setAdapter(adapter);

        progressDialog = ProgressDialog.create(R.string.loading_data);
        progressDialog.show(getSupportFragmentManager(), "progress");

        // Sampling keeps at most one emission per 500 ms window, so a burst of cart edits leads to
        // one rebuild of the list rather than one per edit.
        addSubscription(
                cartManager.getObservable()
                        .sample(
                                500L,
                                TimeUnit.MILLISECONDS
                        )
                        .subscribe(
                                this::onItemDetailLoaded,
                                CvDetailActivity::logError
                        )
        );
        // The cart badge follows the cart for as long as the screen lives.
        addSubscription(cartManager.getObservable().sample(500L, TimeUnit.MILLISECONDS).subscribe(this::onCartChanged, CvDetailActivity::logRxError));

        // The task calls bindDetail with (success, msg, value), where value is cast to
        // ApiItemDetail.
        GetItemDetailTask task = new GetItemDetailTask(this, itemId, this::bindDetail);
        task.start();
    }

    /**
     * Ignores null emissions and any emission before the first detail has loaded. Otherwise it
     * copies the emitted item's selected promotion index into the cached detail and rebuilds on
     * the UI thread.
     */
    private void onItemDetailLoaded(ApiItemDetail itemDetail) {
        if (itemDetail == null) {
            return;
        }
        if (this.itemDetail == null) {
            return;
        }
        this.itemDetail.selectActIndex = itemDetail.getSelectActIndex();
        runOnUiThread(this::refreshDetail);
    }

    /**
     * Re-runs the full build with the cached detail, as if the task had succeeded again;
     * bindDetail also dismisses the progress dialog on each call.
     */
    private void refreshDetail() {
        bindDetail(true, "", itemDetail);
    }

    private static void logError(Throwable throwable) {
        Logger.e("RXError", "", throwable);
    }

    /**
     * Builds the whole list in a fixed order: picture, dish row, promotions without gifts,
     * order-level promotions, materials, description, then the detail sections. A failed load or a
     * null value closes the screen instead. The list is cleared first, so a repeat call replaces
     * the rows rather than appending to them.
     */
    private void bindDetail(boolean success, String msg, Object value) {
        progressDialog.dismiss();
        if (!success || value == null) {
            finish();
            return;
        }
        adapter.getModelList().clear();
        DivideLineModel divideLineModel = new DivideLineModel();
        // A single divider instance with left padding 16, shared by several sections below, so the
        // same object can sit in the list more than once.
        divideLineModel.leftPadding = 16;

        this.itemDetail = (ApiItemDetail) value;
        BigPicModel bigPicModel = new BigPicModel(this.itemDetail);
        adapter.getModelList().add(bigPicModel);

        // If the dish is already in the cart, the cart's selection overrides the one that came
        // from the server.
        ApiItemDetail cartItem = cartManager.getItemById(this.itemDetail.itemId);
        if (cartItem != null) {
            this.itemDetail.selectActIndex = cartItem.getSelectActIndex();
        }
        DishInDetailModel dishInDetailModel = new DishInDetailModel(this.itemDetail);
        dishInDetailModel.marginTop = 1;
        adapter.getModelList().add(dishInDetailModel);

        if(this.itemDetail.marketActsCountIgnoreGift()>0) {
            // When promotions exist, the cart's stored choice is applied again; -1 means none is
            // stored, so the first non-gift promotion is preselected.
            this.itemDetail.selectActIndex =  cartManager.getSelectActIndex(this.itemDetail.itemId);
            if(this.itemDetail.selectActIndex==-1){
                this.itemDetail.selectActIndex = this.itemDetail.getFirstActIndexIgnoreGift();
            }
            List<MarketAct> marketActs = this.itemDetail.getMarketActsIgnoreGift();
            View.OnClickListener listener = this::showMarketActSelector;
            int index = 0;
            for (MarketAct marketAct : marketActs) {
                // Every row gets the same selected index so each can tell whether it is the chosen
                // one; only the first row gets true as the second argument and a top margin.
                MarketActSingleLineModel marketActSingleLineModel = new MarketActSingleLineModel(marketAct, index == 0, this.itemDetail.getSelectActIndex());
                marketActSingleLineModel.onClickListener = listener;
                if (index == 0) {
                    marketActSingleLineModel.marginTop = 5;
                }
                adapter.getModelList().add(marketActSingleLineModel);
                // Dividers go only between rows: three promotions give row, divider, row, divider,
                // row.
                if (index !=  marketActs.size() - 1) {
                    DivideLineModel actDivideLineModel = new DivideLineModel();
                    actDivideLineModel.leftPadding = 53;
                    adapter.getModelList().add(actDivideLineModel);
                }
                index++;
            }
        }


        if (!this.itemDetail.marketOrderActs.isEmpty()) {
            int index = 0;
            // Order promotions are rows without a click listener. The first one follows a divider
            // with padding 16 when promotion rows already sit above it; otherwise it opens its own
            // section with a label and top margin. Each later row is preceded by an indented
            // divider with padding 53.
            for (MarketOrderAct marketOrderAct : this.itemDetail.marketOrderActs) {
                MarketActSingleLineModel marketActSingleLineModel2 = new MarketActSingleLineModel(marketOrderAct);
                if(index == 0){
                    if(this.itemDetail.marketActsCountIgnoreGift()>0){
                        DivideLineModel divideLineModel2 = new DivideLineModel();
                        divideLineModel2.leftPadding = 16;
                        adapter.getModelList().add(divideLineModel2);

                    }else{
                        marketActSingleLineModel2.showLabel = true;
                        marketActSingleLineModel2.marginTop = 5;
                    }
                }else {
                    DivideLineModel divideLineModel2 = new DivideLineModel();
                    divideLineModel2.leftPadding = 53;
                    adapter.getModelList().add(divideLineModel2);
                }
                adapter.getModelList().add(marketActSingleLineModel2);
                index++;
            }
        }

        if (!this.itemDetail.itemMaterialList.isEmpty()) {
            SingleLineTextModel singleLineTextModel = new SingleLineTextModel();
            singleLineTextModel.itemType = ItemType.SINGLE_LINE_TEXT_HIGHLIGHT.value();
            singleLineTextModel.textRes = getString(R.string.dish_list);
            singleLineTextModel.marginTop = 5;
            adapter.getModelList().add(singleLineTextModel);

            for (Material material : itemDetail.itemMaterialList) {
                adapter.getModelList().add(divideLineModel);
                SingleLineTriTextModel singleLineTriTextModel = new SingleLineTriTextModel();
                singleLineTriTextModel.textRes = material.materialName;
                singleLineTriTextModel.iconVisible = View.GONE;
                // A blank count or weight is shown as a single space rather than left empty.
                singleLineTriTextModel.textMiddleRes = StringUtil.isEmpty(material.countDesc) ? " " : material.countDesc;
                singleLineTriTextModel.textRightRes = StringUtil.isEmpty(material.weightDesc) ? " " : material.weightDesc;
                adapter.getModelList().add(singleLineTriTextModel);
            }
        }

        if (!StringUtil.isEmpty(this.itemDetail.itemDesc)) {
            SingleLineTextModel singleLineTextModel = new SingleLineTextModel(16);
            singleLineTextModel.itemType = ItemType.SINGLE_LINE_TEXT_HIGHLIGHT.value();
            singleLineTextModel.textRes = getString(R.string.dish_description);
            singleLineTextModel.marginTop = 5;
            adapter.getModelList().add(singleLineTextModel);
            adapter.getModelList().add(divideLineModel);
            MultiLineWithIconItemModel multiLineWithIconItemModel = new MultiLineWithIconItemModel();
            multiLineWithIconItemModel.textRes = StringUtil.isEmpty(this.itemDetail.itemDesc) ? getString(R.string.nothing_desc) : this.itemDetail.itemDesc;
            adapter.getModelList().add(multiLineWithIconItemModel);
        }

        if (!this.itemDetail.itemDescs.isEmpty()) {
            SingleLineTextModel singleLineTextModel2 = new SingleLineTextModel(16);
            singleLineTextModel2.itemType = ItemType.SINGLE_LINE_TEXT_HIGHLIGHT.value();
            singleLineTextModel2.textRes = getString(R.string.dish_detail);
            singleLineTextModel2.marginTop = 5;
            adapter.getModelList().add(singleLineTextModel2);
            adapter.getModelList().add(divideLineModel);
            for (DescItem descItem : this.itemDetail.itemDescs) {
                // Entries with empty content are dropped, as are types other than 0 and 1.
                if (!StringUtil.isEmpty(descItem.c)) {
                    // type 0 is an image, type 1 is text
                    if (descItem.t == 0) {
                        ImageModel imageModel = new ImageModel(descItem.c);
                        imageModel.data = descItem.c;
                        // modelID is the position the image takes in the list; for example, 7 when
                        // seven models come before it.
                        imageModel.modelID = adapter.getModelList().size();
                        adapter.getModelList().add(imageModel);
                    } else if (descItem.t == 1) {
                        MultiLineWithIconItemModel multiLineWithIconItemModel2 = new MultiLineWithIconItemModel();
                        multiLineWithIconItemModel2.textRes = descItem.c;
                        adapter.getModelList().add(multiLineWithIconItemModel2);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        commitButton.setVisibility(View.VISIBLE);
        // For example, a count of 5 shows "5" and 120 shows "..."; at zero the badge is hidden.
        if (cartManager.getCount() > 0) {
            countView.setText("" + cartManager.getCount());
            if (cartManager.getCount() > 99) {
                countView.setText("...");
            }
        } else {
            countView.setVisibility(View.INVISIBLE);
        }

        commitButton.setOnClickListener(
                this::onBuyClicked
        );
        basketView.setOnClickListener(
                this::openBasket
        );
    }

    /**
     * Opens the promotion chooser under the "selector" tag; onMarketActSelected looks the dialog
     * up again by that tag to dismiss it.
     */
    private void showMarketActSelector(View view) {

        DialogFragment fragment = MarketActSelector.create(itemDetail, this::onMarketActSelected, null);
        fragment.show(getSupportFragmentManager(), "selector");
    }

    /**
     * Expects the selector to still be shown under "selector", because the lookup result is cast
     * and dismissed directly. The new index goes onto the cached detail and into every
     * MarketActSingleLineModel, order-promotion rows included, and is then saved to the cart,
     * whose stream later delivers it back through onItemDetailLoaded.
     */
    private void onMarketActSelected(long actIndex) {
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("selector");
        dialogFragment.dismiss();
        for (ItemViewModel model : adapter.getModelList()) {
            if (model instanceof MarketActSingleLineModel) {
                itemDetail.selectActIndex = actIndex;
                ((MarketActSingleLineModel) model).selectedIndex = itemDetail.getSelectActIndex();
            }
        }
        adapter.notifyDataSetChanged();

        cartManager.updateSelectAct(itemDetail);

    }

    /**
     * Compares the current promotion's limit with how many of this dish the cart already holds. If
     * shouldShowBuyLimitDialog returns true, a warning is shown and the item is added only on
     * confirm; otherwise it is added at once. The range reads "1" for a limit of 1 and "1-3" for a
     * limit of 3.
     */
    private void onBuyClicked(View view) {
        MarketAct currentMarketAct = itemDetail.getCurrentMarketAct();
        int dishCount = cartManager.getCountById(itemDetail.itemId);
        boolean shouldShowDialog = itemDetail.shouldShowBuyLimitDialog(currentMarketAct, dishCount);
        if (shouldShowDialog) {
            ModelDialog dialog = ModelDialog.create(
                    String.format(
                            ResourceUtil.getString(R.string.buy_limit_tip),
                            (currentMarketAct.buyLimit == 1 ? "1" : "1-" + currentMarketAct.buyLimit),
                            currentMarketAct.marketActTag
                    ),
                    this::addItemToCart
            );
            dialog.show(getSupportFragmentManager(), "warning");
        } else {
            cartManager.incItem(itemDetail);
        }
    }

    private void addItemToCart() {
        cartManager.incItem(this.itemDetail);
    }

    private void openBasket(View view) {
        BasketActivity.start(this);
    }

    /**
     * The emitted item is ignored and only the cart total is used; the update runs on the UI
     * thread because a time-sampled stream emits from a timer thread.
     */
    private void onCartChanged(ApiItemDetail itemDetail) {
        runOnUiThread(
                this::updateCartCount
        );
    }

    private void updateCartCount() {
        if (cartManager.getCount() > 0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText("" + cartManager.getCount());
            if (cartManager.getCount() > 99) {
                countView.setText("...");
            }
        } else {
            countView.setVisibility(View.INVISIBLE);
        }
    }

    private static void logRxError(Throwable throwable) {
        Logger.e("RXError", "", throwable);
    }

    @Override
    public void finish() {

        super.finish();
    }

    /**
     * Puts the id under "item", the key onCreate reads.
     */
    public static void start(final Context context, final long itemId) {

        Intent intent = new Intent(context, CvDetailActivity.class);
        intent.putExtra("item", itemId);
        context.startActivity(intent);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    /**
     * The activity is made translucent first so the screen beneath shows while this one slides
     * away.
     */
    @Override
    public void scrollToFinishActivity() {
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * Falls back to the swipe-back helper's views when the content view lacks the id; the null
     * check covers lookups made before onCreate creates the helper.
     */
    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v == null && swipeBackHelper != null)
            return swipeBackHelper.findViewById(id);
        return v;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    /**
     * The static methods from here down forward to the matching private handler or error logger so
     * code outside the class can reach them.
     */
    public static void invokeShowMarketActSelector(CvDetailActivity activity, View view) {
        activity.showMarketActSelector(view);
    }

    public static void invokeAddItemToCart(CvDetailActivity activity) {
        activity.addItemToCart();
    }

    public static void invokeBindDetail(CvDetailActivity activity, boolean success, String msg, Object value) {
        activity.bindDetail(success, msg, value);
    }

    public static void invokeOnBuyClicked(CvDetailActivity activity, View view) {
        activity.onBuyClicked(view);
    }

    public static void invokeOnItemDetailLoaded(CvDetailActivity activity, ApiItemDetail itemDetail) {
        activity.onItemDetailLoaded(itemDetail);
    }

    public static void invokeOnCartChanged(CvDetailActivity activity, ApiItemDetail itemDetail) {
        activity.onCartChanged(itemDetail);
    }

    public static void invokeOnMarketActSelected(CvDetailActivity activity, long actIndex) {
        activity.onMarketActSelected(actIndex);
    }

    public static void invokeOpenBasket(CvDetailActivity activity, View view) {
        activity.openBasket(view);
    }

    public static void invokeRefreshDetail(CvDetailActivity activity) {
        activity.refreshDetail();
    }

    public static void invokeUpdateCartCount(CvDetailActivity activity) {
        activity.updateCartCount();
    }

    public static void logRxErrorAgain(Throwable throwable) {
        logError(throwable);
    }

    public static void logRxErrorQuiet(Throwable throwable) {
        logRxError(throwable);
    }
}
