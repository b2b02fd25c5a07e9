/*
 * Shows one meal period's menu for a hall and lets the user set a count for each dish, then either
 * place a new order or change an existing one. PeriodMenuTask loads the menu, and its callback
 * moves to the UI thread. bindMenu then sorts the categories, fills the category list and the dish
 * list, and records each category's start position, the dishes to warn about and the dish ids for
 * each tag. Plus, minus and detail clicks change a dish model's count, and refreshTotals
 * recomputes the totals and publishes them. Pay requests go through paySubject, sampled every 500
 * ms, into validateOrder's dialogs and then ExtraOrderInfoActivity.
 */
package qcl.com.cafeteria.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.lucasr.twowayview.ItemClickSupport;
import org.lucasr.twowayview.widget.TwoWayView;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiCategoryMenu;
import qcl.com.cafeteria.api.data.ApiDish;
import qcl.com.cafeteria.api.data.ApiFeatures;
import qcl.com.cafeteria.api.data.ApiOrder;
import qcl.com.cafeteria.api.data.ApiOrderDish;
import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.api.data.DishTag;
import qcl.com.cafeteria.api.data.PayType;
import qcl.com.cafeteria.api.param.DishCount;
import qcl.com.cafeteria.api.param.ModifyOrder;
import qcl.com.cafeteria.api.param.OrderInfo;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.PreferenceConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.dao.HallsPayInfoManager;
import qcl.com.cafeteria.dao.MenuManager;
import qcl.com.cafeteria.task.PeriodMenuTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.BaseFragment;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.DishItemModel;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SelectedDishItemModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineTextModel;
import qcl.com.cafeteria.ui.activity.ExtraOrderInfoActivity;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.DetailDishFragment;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;
import qcl.com.cafeteria.ui.fragment.popup.SelectedDishFragment;

import roboguice.inject.InjectView;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;

/**
 * Mode 0 builds a new order from the selection. Mode 1 starts from an existing order's counts and
 * sends a modification for that order's id.
 */
public class MenuFragment extends BaseFragment {

    /**
     * The Lazy wrappers are resolved with get() at each use, never in a field initializer.
     */
    @Inject
    Lazy<PrefConfig>                prefConfigLazy;
    @Inject
    Lazy<MenuManager>               menuManagerLazy;
    @Inject
    HallsPayInfoManager             hallsPayInfoManager;
    /**
     * Looked up by periodId for the period remark, the cvPeriod check and the dish detail popup.
     */
    @Inject
    PeriodsMap                      periodsMap;
    @Inject
    Lazy<PreferenceConfig>          preferenceConfigLazy;
    SimpleItemAdapter               kindsAdapter;
    SimpleItemAdapter               dishAdapter;
    ProgressDialog                  progressDialog;
    /**
     * Holds the sampled paySubject subscription, released in onDestroyView so a dead view no
     * longer runs order checks.
     */
    Subscription                    subscription;

    /**
     * Raw subject fed by the pay button and handed to SelectedDishFragment, so either one can ask
     * for an order check. sample() passes on at most the latest request in each 500 ms window, so
     * rapid taps give one check.
     */
    PublishSubject                  paySubject;
    @InjectView(R.id.kindList)
    TwoWayView                      kindList;              //种类

    @InjectView(R.id.dishList)
    TwoWayView                      dishList;              //菜单列表
    @InjectView(R.id.kindsDetail)
    TextView                        kindsDetail;          //种类明细
    @InjectView(R.id.kindsLayout)
    RelativeLayout                  kindsLayout;           //点黑种类板
    @InjectView(R.id.payItem)
    RelativeLayout                  payItem;
    @InjectView(R.id.selectItemCount)
    TextView                        selectItemCount;
    @InjectView(R.id.totalPrice)
    TextView                        totalPriceView;
    @InjectView(R.id.payButton)
    View                            payButton;
    @InjectView(R.id.kindsText)
    TextView                        kindsText;             //点黑种类
    @InjectView(R.id.kindsImage)
    ImageView                       kindsImage;            //点黑种类内图片
    @InjectView(R.id.basket)
    ImageView                       basket;                //选择购图片
    @InjectView(R.id.tip)
    RelativeLayout                  tipLayout;
    @InjectView(R.id.text)
    TextView                        tipText;

    /**
     * Read back from the arguments in onViewCreated, so these survive the fragment being rebuilt
     * from its arguments.
     */
    long                            hallId;
    long                            periodId;
    long                            orderUserId;

    /**
     * Created again in onCreateView for each new view, and passed to SelectedDishFragment so the
     * popup can follow (count, price) changes.
     */
    PublishSubject<Pair<Integer, Integer>> countChangeSubject;
    /**
     * Exposed through getSelectDishObservable. Each emission is the same selectedDishes list
     * instance, cleared and refilled, so receivers see later changes to it.
     */
    PublishSubject<List<ApiDish>>          selectDishSubject     = PublishSubject.create();

    /**
     * Sum of count times actualPrice over all dish models, recomputed from scratch by
     * refreshTotals. It is in the units of actualPrice and is compared with the hall's low limit.
     */
    int                             totalPrice            = 0;
    int                             totalCount            = 0;
    /**
     * Category name to the position of its header row in the dish list. For example, category A
     * with two dishes maps to 0 (its dish and line rows take 1 to 4), and the next category B maps
     * to 5.
     */
    private Map<String, Integer>    categoryIndexMap      = new HashMap<>();
    /**
     * Dishes whose notifyIfNotSelected() is true. If none of them is ordered, the user gets a
     * reminder before paying.
     */
    List<ApiDish>                   notifyDishes          = new ArrayList<>();
    /**
     * Tag name to the ids of every dish carrying that tag. A group with no ordered dish triggers a
     * reminder.
     */
    Map<String, List<Long>>              tagDishIds       = new HashMap<>();

    /**
     * Reused buffer that selectedDishes() clears and refills on every call.
     */
    List<ApiDish>                   selectedDishes        = new ArrayList<>();

    /**
     * 0 for a new order, 1 when editing the order held in the order field.
     */
    private int                     mode;
    private ApiOrder                order;
    /**
     * Created once and reused as every separator row in both lists.
     */
    private ItemViewModel           divideLineModel;       //分隔线

    /**
     * Mode is set only on the instance here. The arguments carry no "mode" key, so getInt reads
     * back the default 0 after the fragment is rebuilt.
     */
    public static MenuFragment createMenuFragment(@NonNull ApiPeriod periodInfo, long orderUserId) {
        MenuFragment fragment = new MenuFragment();
        fragment.mode = 0;
        Bundle arguments = new Bundle();
        arguments.putLong("hallId", periodInfo.hallId);
        arguments.putLong("periodId", periodInfo.periodId);
        arguments.putLong("orderUserId", orderUserId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The order is kept both as a field and as Gson JSON in the arguments, so a rebuilt fragment
     * can deserialize it in onViewCreated.
     */
    public static MenuFragment createMenuFragment(@NonNull ApiPeriod periodInfo,
                                                  @NonNull ApiOrder order, long orderUserId) {
        MenuFragment fragment = new MenuFragment();
        fragment.mode = 1;
        fragment.order = order;
        Bundle arguments = new Bundle();

        arguments.putLong("hallId", periodInfo.hallId);
        arguments.putLong("periodId", periodInfo.periodId);
        arguments.putLong("orderUserId", orderUserId);
        arguments.putInt("mode", 1);
        arguments.putString("order", BaseActivity.gson.toJson(order));
        fragment.setArguments(arguments);
        return fragment;
    }

    public MenuFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fresh subjects for each view, so subscribers from a previous view get nothing from this
        // one.
        countChangeSubject = PublishSubject.create();
        paySubject = PublishSubject.create();
        View view = inflater.inflate(R.layout.fragment_menu, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The factory methods set mode and order on the instance and keep them in the arguments
        // too, so a fragment that the system rebuilds still edits the same order.
        hallId = getArguments().getLong("hallId");
        periodId = getArguments().getLong("periodId");
        orderUserId = getArguments().getLong("orderUserId");
        mode = getArguments().getInt("mode");
        // The field is set only when the instance came from the mode 1 factory. A rebuilt instance
        // recovers it from the JSON argument.
        if (order == null) {
            order = BaseActivity.gson.fromJson(getArguments().getString("order"), ApiOrder.class);
        }

        // Stays hidden until refreshTotals finds at least one dish with a nonzero count.
        payItem.setVisibility(View.GONE);

        payButton.setOnClickListener(this::requestRefresh);

        // The pay button only pushes into paySubject, and the check runs here after sampling, not
        // directly in the click handler.
        subscription = paySubject.asObservable().sample(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onUpdateSampled);

        // The adapters must exist before the menu callback calls bindMenu, so the views are set up
        // before the task starts.
        initViews(); //先把界面设置

        // Dismissed in onMenuLoaded whether the load succeeded or failed.
        progressDialog = ProgressDialog.create(R.string.loading_data); //弹出progress
        progressDialog.show(getFragmentManager(), "progress");    //设定tag

        // The task reports through handleMenuResult, and onMenuUpdate moves the work to the UI
        // thread before any view is touched.
        PeriodMenuTask menuUpdater = new PeriodMenuTask(getActivity(), hallId, periodId,
                this::handleMenuResult);  //更新menu
        menuUpdater.start();

        // The basket opens the popup of selected dishes, not the order check.
        basket.setOnClickListener(this::onPayButtonClick);   //打开一个pop
    }

    private void requestRefresh(View view) {
        // The null value has no meaning. Only the event's arrival matters to the sampled
        // subscriber.
        paySubject.onNext(null);  //触发下单检查
    }

    private void onUpdateSampled(Object o) {
        checkAndProceed();
    }

    private void handleMenuResult(boolean success, String message, Object args) {
        onMenuUpdate(success, message);
    }

    private void onPayButtonClick(View view) {
        openSelectedDish();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public Observable<List<ApiDish>> getSelectDishObservable() {
        return selectDishSubject.asObservable();
    }

    /**
     * Returns false only when every check passes with nothing to report, and the caller then
     * proceeds at once. True means a dialog was shown: either ordering stops, or the dialog's
     * confirm button calls proceedToOrder. Checks run in order: per-dish limits, then minimum
     * spend, then hall and period reminders.
     */
    private boolean validateOrder() {
        Set<Map.Entry<String, List<Long>>> entries = tagDishIds.entrySet();

        for (ItemViewModel itemViewModel : dishAdapter.getModelList()) {
            if (!(itemViewModel instanceof DishItemModel))
                continue;
            DishItemModel itemModel = (DishItemModel) itemViewModel;

            // The first dish whose count breaks its minimum stops the check with a warning, and
            // the other dishes are not examined.
            if (!itemModel.detail.canOrderLessThan(itemModel.count)) {      //  至少订了多少份
                String warning = itemModel.detail.itemName
                        + ResourceUtil.getString(R.string.should_select_more_than)
                        + itemModel.detail.minOrderCount()
                        + ResourceUtil.getString(R.string.per2);
                ModelDialog.create(warning, () -> { })
                        .show(getFragmentManager(), "model");
                return true;


            }

            if (!itemModel.detail.canOrderMoreThan(itemModel.count)) {      //  至多订了多少份
                String warning = itemModel.detail.itemName
                        + ResourceUtil.getString(R.string.should_select_no_more_than)
                        + itemModel.detail.maxOrderCount()
                        + ResourceUtil.getString(R.string.per2);
                ModelDialog.create(warning, () -> { })
                        .show(getFragmentManager(), "model");
                return true;
            }
        }
        // Computed before the branches, although only the default-hall or cvPeriod branch uses it.
        List<String> leftDishes = collectUnselectedNames();
        // Below the minimum spend the dialog has an empty action, so the user cannot proceed.
        // Control then reaches the final return true.
        if (isBelowLowLimit()) {                                  //低于最低消费
            ModelDialog.create(lowLimitMessage(),
                    () -> { })
                    .show(getFragmentManager(), "model");
        } else if (isDefaultHall() || periodsMap.getPeriodById(periodId).cvPeriod()) {
            if (leftDishes.size() == 0) {
                // Runs only when every notify dish was ordered. The first tag group with no
                // ordered dish shows a reminder whose "sure to pay" button still proceeds.
                for (Map.Entry<String, List<Long>> entry : entries) {
                    String title;
                    if (isNotOrdered(entry)) {
                        title = ResourceUtil.getString(R.string.you_have_not_order) + entry.getKey();
                        ModelDialog.create(title, this::proceedToOrder,
                                ResourceUtil.getString(R.string.sure_to_pay),
                                ResourceUtil.getString(R.string.have_a_look))
                                .show(getFragmentManager(), "model");
                        return true;
                    }

                }

                return false;
            } else {
                // Joins the names with commas after the prefix. For example, ["Soup", "Rice"]
                // gives prefix + "Soup,Rice", with no comma after the last name.
                String title = ResourceUtil.getString(R.string.you_have_not_order);
                for (String leftDish : leftDishes) {
                    title += leftDish;
                    if (leftDishes.indexOf(leftDish) != leftDishes.size() - 1) {
                        title += ",";
                    }
                }
                ModelDialog.create(title, this::proceedToOrder,
                        ResourceUtil.getString(R.string.sure_to_pay),
                        ResourceUtil.getString(R.string.have_a_look))
                        .show(getFragmentManager(), "model");
                return true;
            }
        } else {                                                                            //不是用户偏好的餐厅
            // Confirming this dialog still places the order, so it acts as a notice, not a block.
            ModelDialog.create(ResourceUtil.getString(R.string.not_default_hall), this::proceedToOrder)
                    .show(getFragmentManager(), "model");
            return true;
        }
        return true;
    }

    private boolean isBelowLowLimit() {

        // The low limit comes from the stored "features" config and depends on the hall.
        ApiFeatures     apiFeatures = preferenceConfigLazy.get().getConfig("features",
                ApiFeatures.class, false);
        return totalPrice < apiFeatures.getLowLimitByHallId(hallId);        //根据选择的餐厅Id获取最低限定,再与消费对比,判断是否低于最低消费
    }

    private String lowLimitMessage() {
        ApiFeatures     apiFeatures = preferenceConfigLazy.get().getConfig("features",
                ApiFeatures.class, false);
        return "最低消费" + FormatUtil.formatMoney(apiFeatures.getLowLimitByHallId(hallId)) + "元";  //从配置文件获得数据
    }

    private boolean isDefaultHall() {
        // A preferred hall id of -1 means no preference, and every hall then counts as the
        // default.
        return hallId == prefConfigLazy.get().getUserInfo().preferedHallId ||
                prefConfigLazy.get().getUserInfo().preferedHallId == -1;    //当前餐厅是用户偏好的餐厅, 或偏好餐厅Id为-1
    }


    private boolean isNotOrdered(Map.Entry<String, List<Long>> group) {     //判断该标签分组中的菜品是否一个都没有选
        // Rebuilds the whole OrderInfo on each call, so it reflects the current counts. It returns
        // true when no dish id in the group appears among the ordered dishes.
        OrderInfo orderInfo = buildOrderInfo();
        for (DishCount dishCount : orderInfo.dishes) {
            for (long dishId : group.getValue()) {
                if (dishCount.dishId == dishId) {
                    return false;
                }
            }
        }
        return true;
    }

    private void checkAndProceed() {        //校验通过后下单
        // A true result means a dialog now owns the next step, so proceedToOrder is called only
        // when validation found nothing to show.
        if (!validateOrder()) {
            proceedToOrder();
        }
    }

    /**
     * Returns the names, in menu order, of notify dishes that are absent from the current dish
     * counts.
     */
    private List<String> collectUnselectedNames() {
        OrderInfo orderInfo = buildOrderInfo();
        List<String> leftDishes = new ArrayList<>();    //没有选择过的菜品
        for (ApiDish dish : notifyDishes) {
            if (!containsDish(dish.itemId, orderInfo.dishes)) {
                leftDishes.add(dish.itemName);
            }
        }
        return leftDishes;
    }

    private boolean containsDish(long itemId, List<DishCount> dishCounts) {
        for (DishCount dishCount : dishCounts) {
            if (itemId == dishCount.dishId)
                return true;
        }
        return false;
    }

    /**
     * Mode 0 starts the next screen with a full OrderInfo. Any other mode sends only the period,
     * total and dishes, along with the existing order's id.
     */
    private void proceedToOrder() {
        if (mode == 0) {
            ExtraOrderInfoActivity.start(getActivity(), buildOrderInfo());
        } else {
            ExtraOrderInfoActivity.start(getActivity(), buildModifyOrder(), order.orderId);
        }
    }

    private ModifyOrder buildModifyOrder() {
        ModifyOrder mo = new ModifyOrder();
        mo.periodId = periodId;
        mo.totalPrice = totalPrice;
        mo.dishes = buildDishCounts();
        return mo;
    }

    private OrderInfo buildOrderInfo() {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.orderUserId = orderUserId;
        orderInfo.hallId = hallId;
        orderInfo.periodId = periodId;
        orderInfo.totalPrice = totalPrice;
        orderInfo.dishes = buildDishCounts();
        // Halls with third-party payment leave the pay type as UNKNOWN's value. Other halls take
        // the hall's common pay string from HallsPayInfoManager.
        if (hallsPayInfoManager.supportThirdPartPay(hallId)) {
            orderInfo.payType = PayType.UNKNOWN.value();
        } else {
            orderInfo.payType = hallsPayInfoManager.getCommonString(hallId);
        }
        return orderInfo;
    }

    /**
     * Counts come from the selected dish models, so only dishes with a count above zero appear.
     * Their order follows the dish list.
     */
    private List<DishCount> buildDishCounts() {
        List<DishCount> dishCounts = new ArrayList<>();
        List<ItemViewModel> models = collectSelectedModels();
        for (ItemViewModel viewModel : models) {
            if (viewModel instanceof SelectedDishItemModel) {
                SelectedDishItemModel model = (SelectedDishItemModel) viewModel;
                DishCount dishCount = new DishCount();
                dishCount.count = model.detail.count;
                dishCount.dishId = model.detail.detail.itemId;
                dishCounts.add(dishCount);
            }
        }
        return dishCounts;
    }

    private void openSelectedDish() {
        // The popup gets the same subjects this fragment uses, so count changes reach it and its
        // pay action triggers the same sampled order check.
        SelectedDishFragment dishFragment = SelectedDishFragment.createSelectedDishFragment((BaseActivity) getActivity(),
                collectSelectedModels(), countChangeSubject, paySubject, new Pair<>(totalCount, totalPrice));
        dishFragment.show(getFragmentManager(), "selected");
    }

    private List<ItemViewModel> collectSelectedModels() {
        ArrayList<ItemViewModel> models = new ArrayList<>();
        for (ItemViewModel dish : dishAdapter.getModelList()) {
            // Only dish rows with a positive count are taken, and headers and separators are
            // skipped.
            if (dish instanceof DishItemModel && ((DishItemModel) dish).count > 0) {
                models.add(toSelectedModel((DishItemModel) dish));
            }
        }
        return models;
    }

    private SelectedDishItemModel toSelectedModel(DishItemModel dish) {
        SelectedDishItemModel selected = new SelectedDishItemModel();
        // Each call makes a new wrapper. The wrapped DishItemModel is shared, so counts changed
        // through either one affect both.
        selected.marginBottom = 9;
        selected.detail = dish;
        return selected;
    }

    public void onMenuUpdate(boolean success, String message) {
        // getActivity() is null once the fragment has detached, and the result is then ignored.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> onMenuLoaded(success, message));
        }
    }

    private void onMenuLoaded(boolean success, String message) {
        progressDialog.dismiss();
        if (success) {
            // A period with an empty remark hides the tip bar. Otherwise the remark is shown above
            // the menu.
            ApiPeriod period = periodsMap.getPeriodById(periodId);
            if (StringUtil.isEmpty(period.remark)) {
                tipLayout.setVisibility(View.GONE);
            } else {
                tipText.setText(period.remark);
                tipLayout.setVisibility(View.VISIBLE);
            }
            loadMenu();
        } else {
            // On failure the lists are left as they were, and a toast reports the task's message.
            MyToast.toast(getActivity(), false,
                    ResourceUtil.getString(R.string.loading_data_failed), message);
        }
    }


    private void initViews() {
        //初始化内容
        kindList.setHasFixedSize(true);
        kindList.setLongClickable(false);
        kindList.setClickable(true);                                        // set kindList
        kindsAdapter = new SimpleItemAdapter((BaseActivity) getActivity(), new ArrayList<ItemViewModel>());
        kindList.setAdapter(kindsAdapter);
        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(kindList);
        itemClickSupport.setOnItemClickListener(this::onKindItemClick);

        dishList.setHasFixedSize(true);
        dishList.setLongClickable(false);
        dishList.setClickable(false);
        dishAdapter = new SimpleItemAdapter((BaseActivity) getActivity()
                , new ArrayList<ItemViewModel>());
        dishList.setAdapter(dishAdapter);
        // The dish adapter shows its own no-network view, and an empty-menu message when it has no
        // rows.
        dishAdapter.shouldShowNetUnconnectedView(true);
        dishAdapter.shouldShowEmptyView(true, ResourceUtil.getString(R.string.menu_is_empty));
        dishList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll maps the first visible dish row back to its category name for the
                // header label.
                int firstIndex = dishList.getFirstVisiblePosition();
                kindsDetail.setText(findKindForPosition(firstIndex));  //显示当前种类
            }
        });
        kindsLayout.setOnClickListener(this::onKindsTextClick);
    }

    private void onKindItemClick(RecyclerView parent, View child, int position, long id) {
        // The category list also holds separator rows, so only text rows react to a click.
        if (kindsAdapter.getItemData(position) instanceof SingleLineTextModel) {
            SingleLineTextModel kindData = (SingleLineTextModel) ((SimpleItemAdapter) kindList.getAdapter()).getItemData(position);
            String textRes = kindData.textRes;
            kindsDetail.setText(textRes);
            int targetIndex = categoryIndexMap.get(textRes);
            // Adding 1 scrolls to the first dish row below the category header. For example,
            // category B at index 5 scrolls to position 6.
            dishList.smoothScrollToPosition(targetIndex + 1);       //跳转到该种类在菜单中的位置
        }
    }

    /**
     * Sorting the starts in descending order makes the first start not above the position the
     * category containing it. With {A:0, B:5}, position 3 gives A and position 7 gives B. With an
     * empty map the result is "".
     */
    private String findKindForPosition(int positionIndex) {
        List<Map.Entry<String, Integer>> indexItems = new ArrayList<>(categoryIndexMap.entrySet());
        Collections.sort(indexItems, MenuFragment::compareByIndexDesc); //按起始位置倒序排序

        for (Map.Entry<String, Integer> indexItem : indexItems) {
            if (positionIndex >= indexItem.getValue()) {  //找到第一个起始位置不大于当前位置的种类
                return indexItem.getKey();
            }
        }
        return "";
    }

    private static int compareByIndexDesc(Map.Entry<String, Integer> lhs, Map.Entry<String, Integer> rhs) {
        // Subtraction does not overflow here because the values are list positions, which are
        // small and never negative.
        return rhs.getValue() - lhs.getValue();
    }

    public void onKindsTextClick(View view) {
        // Toggles the category panel and swaps the label and icon between "categories" and
        // "close".
        if (kindList.getVisibility() == View.VISIBLE) {
            kindList.setVisibility(View.INVISIBLE);
            kindsText.setText(R.string.cate);
            kindsImage.setBackgroundResource(R.drawable.fenlei_icon);
        } else {
            kindList.setVisibility(View.VISIBLE);
            kindsText.setText(R.string.close);
            kindsImage.setBackgroundResource(R.drawable.guanbi);
        }

    }

    void loadMenu() {
        bindMenu(menuManagerLazy.get().getMenu(periodId));      //通过 buildKindModels 和 buildDishModels 填充列表
    }

    //处理一个 Data类型为CateMenu的数据,在处理左栏与右栏的数据
    private void bindMenu(List<ApiCategoryMenu> data) {
        // Categories are sorted by ascending catePriority before both lists are built. Both lists
        // therefore share one order, and the header positions in categoryIndexMap match the dish
        // list.
        Collections.sort(data, MenuFragment::compareCategoryPriority);
        kindsAdapter.resetWithModels(buildKindModels(data));                   //类别模型
        dishAdapter.resetWithModels(buildDishModels(data));

        // The selection is published only while the fragment is visible to the user. onShow
        // publishes it again when the fragment becomes visible.
        if (getUserVisibleHint())
            selectDishSubject.onNext(selectedDishes());                         //update
    }

    private static int compareCategoryPriority(ApiCategoryMenu o1, ApiCategoryMenu o2) {
        return o1.catePriority - o2.catePriority;
    }

    private List<ItemViewModel> buildKindModels(List<ApiCategoryMenu> data) {//根据 data 创建种类列表的模型
        // Sorts again with the same ascending rule. The list is already in that order, so nothing
        // changes.
        Collections.sort(data, MenuFragment::compareCategoryPriorityOrder);
        List<ItemViewModel> models = new ArrayList<>();
        for (ApiCategoryMenu categoryMenu : data) {
            models.add(createKindTextModel(categoryMenu));
            // Every category row is followed by the shared separator row.
            models.add(getDivideLineModel());
        }
        return models;
    }

    private static int compareCategoryPriorityOrder(ApiCategoryMenu o1, ApiCategoryMenu o2) {
        return o1.catePriority - o2.catePriority;
    }

    private ItemViewModel createKindTextModel(ApiCategoryMenu category) {   //创建模型
        SingleLineTextModel textModel = new SingleLineTextModel();
        textModel.itemType = ItemType.KIND_TEXT.value();
        textModel.textRes = category.cateName;
        return textModel;
    }

    private ItemViewModel createSingleLineModel(String cateName) {
        SingleLineTextModel textModel = new SingleLineTextModel();
        textModel.itemType = ItemType.SINGLE_LINE_TEXT_WITHOUT_BACKGROUND.value();
        textModel.textRes = cateName;
        return textModel;
    }

    private List<ItemViewModel> buildDishModels(List<ApiCategoryMenu> data) {   //在这里根据 data 进行创建
        List<ItemViewModel> models = new ArrayList<>();
        // Tracks the position of each row added to models. Each dish adds two rows (the dish and a
        // separator), so index moves by 2 per dish and by 1 per header.
        int index = 0;
        notifyDishes.clear();
        tagDishIds.clear();
        for (ApiCategoryMenu categoryMenu : data) {
            models.add(createSingleLineModel(categoryMenu.cateName));   //创建单个模型
            // A category name seen again overwrites its earlier start position.
            categoryIndexMap.put(categoryMenu.cateName, index++);
            for (ApiDish dish : categoryMenu.items) {
                models.add(createDishModel(dish));      //创建DishModel
                index++;
                models.add(getDivideLineModel());       //添加divideLineMode
                index++;
                if (dish.notifyIfNotSelected()) {
                    notifyDishes.add(dish);
                }
                List<DishTag> tags = dish.getGroupTag();    //按标签名记录菜品Id
                for (DishTag tag : tags) {
                    // Creates a list for a tag the first time it appears and appends each tagged
                    // dish's id, so a dish with two tags is listed under both.
                    List<Long> dishIds = tagDishIds.get(tag.tagName);
                    if (dishIds == null) {
                        dishIds = new ArrayList<>();
                    }
                    dishIds.add(dish.itemId);
                    tagDishIds.put(tag.tagName, dishIds);
                }
            }
        }
        return models;
    }

    private void applyOrderCount(DishItemModel model, ApiDish dish) {   //修改订单时带入原有份数
        int dishOrderCount = 0;
        // Previous counts are copied only when editing an order from this same hall. The first
        // order line with a matching dish id wins.
        if (mode == 1 && order.hallId == hallId) {
            for (ApiOrderDish orderDish : order.dishes) {
                if (orderDish.dishId == dish.itemId) {
                    dishOrderCount = orderDish.count;
                    break;
                }
            }
        }

        if (dishOrderCount == 0) {
            model.plusButtonEnable = true;
            model.minusVisibility = View.INVISIBLE;
            model.countTextVisibility = View.INVISIBLE;
        } else {
            model.count = dishOrderCount;
            // When the previous count already reaches the dish's limit, plusButtonEnable is left
            // at the model's default.
            if (model.count < dish.limit) {
                model.plusButtonEnable = true;
            }
            model.minusVisibility = View.VISIBLE;
            model.countTextVisibility = View.VISIBLE;
        }
    }

    private ItemViewModel createDishModel(ApiDish dish) {
        DishItemModel model = new DishItemModel();
        model.dishImageUri = dish.smallPic;
        model.dishNameRes = dish.itemName;
        model.isRecommended = dish.isRecommend;
        model.markTextRes = FormatUtil.formatMark(dish.score);
        model.priceTextRes = CurrencyUtil.format(dish.actualPrice, PrefConfig.getPriceCurrencyDetail(), false,
                false, true);
        model.originPriceRes = CurrencyUtil.format(dish.originPrice, PrefConfig.getPriceCurrencyDetail(), false,
                false, false);
        // The original price is shown only as a strike price when it is higher than the actual
        // price.
        if (dish.originPrice <= dish.actualPrice) {
            model.originPriceVisibility = View.GONE;
        } else {
            model.originPriceVisibility = View.VISIBLE;
        }
        // Must run before the limit check below, so a dish with no remaining stock has plus
        // disabled even when the order pre-filled a count.
        applyOrderCount(model, dish);
        model.onButtonClick = new DishClickListener(model);
        // The remaining-stock label is capped for display. A limit of 150 shows "99+", 0 or less
        // shows "0", and 20 shows "20".
        if (dish.limit <= 0) {
            model.remainCountTextRes = ResourceUtil.getString(R.string.remain) + " 0";
            model.plusButtonEnable = false;
        } else if (dish.limit > 99) {
            model.remainCountTextRes = ResourceUtil.getString(R.string.remain) + " 99+";
        } else {
            model.remainCountTextRes = ResourceUtil.getString(R.string.remain) + " " + dish.limit;
        }
        model.detail = dish;
        return model;
    }

    private void decreaseCount(DishItemModel model) {
        // Only the minus button calls this. At zero the minus button and count are hidden, and
        // plus is enabled again because the count is now below the limit.
        model.count--;
        if (model.count <= 0) {
            model.minusVisibility = View.INVISIBLE;
            model.countTextVisibility = View.INVISIBLE;
        }
        model.plusButtonEnable = true;
        // Dish models are changed in place, so the whole adapter is refreshed before the totals
        // are recomputed.
        dishAdapter.notifyDataSetChanged();
        refreshTotals();
    }

    class DishClickListener extends ItemViewModel.OnItemClick {

        public DishClickListener(ItemViewModel model) {
            super(model);
        }

        @Override
        public void onClick(View v) {
            // One listener per dish model sends the click by view id to plus, minus or the detail
            // popup. The target model comes from the superclass.
            switch (v.getId()) {
                case R.id.plusImage:
                    increaseCount((DishItemModel) model);
                    break;
                case R.id.minusImage:
                    decreaseCount((DishItemModel) model);
                    break;
                case R.id.dishDetailCLick:
                    showDetail((DishItemModel) model);
                    break;
            }
        }

        private void showDetail(DishItemModel model) {                      //创建图片与简介的Pop
            // The popup's add button goes through the same increaseCount, so limits and totals
            // stay consistent with the list.
            DetailDishFragment detailDishFragment = DetailDishFragment.createDetailDishFragment(model, new
                    DetailDishFragment.OnAddClick(model) {
                        @Override
                        public void onClick(View v) {
                            increaseCount(model);
                        }
                    }, periodsMap.getPeriodById(periodId));
            detailDishFragment.show(getFragmentManager(), "menu_pop");

        }
    }

    private void increaseCount(DishItemModel model) {
        model.count++;
        // Plus is disabled once the count reaches the limit. With a limit of 3, the third tap
        // makes the count 3 and disables plus.
        if (model.count >= model.detail.limit) {
            model.plusButtonEnable = false;
        }
        model.minusVisibility = View.VISIBLE;
        model.countTextVisibility = View.VISIBLE;
        dishAdapter.notifyDataSetChanged();
        refreshTotals();
    }

    private void refreshTotals() {  //使界面上的数据刷新
        // Totals are rebuilt from every dish row rather than adjusted by one step. For example, 2
        // × 1200 plus 1 × 800 gives a count of 3 and a price of 3200.
        totalCount = 0;
        totalPrice = 0;
        for (ItemViewModel model : dishAdapter.getModelList()) {
            if (model instanceof DishItemModel) {
                DishItemModel dishItemModel = (DishItemModel) model;
                if (dishItemModel.count != 0) {
                    totalCount += dishItemModel.count;
                    totalPrice += dishItemModel.count * dishItemModel.detail.actualPrice;
                }
            }
        }
        if (totalCount > 0) {
            totalPriceView.setText(CurrencyUtil.format(totalPrice, PrefConfig.getPriceCurrencyDetail(), false, false, true));
            selectItemCount.setText(totalCount + "");
            // The pay bar and button are shown only while something is selected. They are hidden
            // at a total of zero.
            payButton.setEnabled(true);
            payItem.setVisibility(View.VISIBLE);
        } else {
            payItem.setVisibility(View.GONE);
            payButton.setEnabled(false);
        }
        // Both subjects emit on every change, including when the count falls to zero.
        countChangeSubject.onNext(new Pair<>(totalCount, totalPrice));  //通知份数和总价变化
        selectDishSubject.onNext(selectedDishes());
    }

    private ItemViewModel getDivideLineModel() {
        // Built lazily so both list builders can share one separator model.
        if (divideLineModel == null) {
            divideLineModel = new ItemViewModel();
            divideLineModel.itemType = ItemType.KIND_DIVIDE_LINE.value();
        }
        return divideLineModel;
    }

    private List<ApiDish> selectedDishes() {
        selectedDishes.clear();
        if (dishAdapter != null && dishAdapter.getModelList() != null) {
            for (ItemViewModel model : dishAdapter.getModelList()) {
                if (model instanceof DishItemModel) {
                    DishItemModel dishItemModel = (DishItemModel) model;
                    if (dishItemModel.count != 0) {
                        // Copies the model's count into the ApiDish itself, so receivers read the
                        // count from the dish objects in the list.
                        dishItemModel.detail.count = dishItemModel.count;
                        selectedDishes.add(dishItemModel.detail);
                    }
                }
            }
        }
        return selectedDishes;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Publishes the current selection again each time this fragment is shown, because bindMenu
        // skips publishing while the fragment is not visible.
        selectDishSubject.onNext(selectedDishes());
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    // Entry points for the listener classes, which cannot reach the private handlers
    public static void onViewClick(MenuFragment fragment, View view) {
        // Pushes a sampled order-check request, the same as a tap on the pay button.
        fragment.requestRefresh(view);
    }

    public static void applyUpdate(MenuFragment fragment, Object o) {
        // Runs the order check immediately, without the 500 ms sampling.
        fragment.onUpdateSampled(o);
    }

    public static void onMenuUpdateFinished(MenuFragment fragment, boolean success, String message, Object args) {
        // Takes the same path as the task callback, which is required when the call comes from a
        // thread other than the UI thread.
        fragment.handleMenuResult(success, message, args);
    }

    public static void onToggleClick(MenuFragment fragment, View view) {
        // Despite the name, this opens the selected-dish popup, as the basket does.
        fragment.onPayButtonClick(view);
    }

    // The minimum and maximum count warnings and the minimum-spend notice have no proceed action.
    public static void onTipConfirmed() {
    }

    public static void onNoticeConfirmed() {
    }

    public static void onWarningConfirmed() {
    }

    public static void onDialogConfirmed(MenuFragment fragment) {
        // Goes straight to the next order screen and skips validateOrder entirely.
        fragment.proceedToOrder();
    }

    public static void onDialogConfirm(MenuFragment fragment) {
        fragment.proceedToOrder();
    }

    public static void onActionConfirmed(MenuFragment fragment) {
        fragment.proceedToOrder();
    }

    public static void reloadMenu(MenuFragment fragment, boolean success, String message) {
        // Calls onMenuLoaded directly, with no UI thread switch. Callers must already be on the UI
        // thread and must have shown progressDialog, which it dismisses.
        fragment.onMenuLoaded(success, message);
    }

    public static void onMenuItemClick(MenuFragment fragment, RecyclerView parent, View child, int position, long id) {
        // Same category jump as a click in the category list. The position must refer to a row of
        // kindList.
        fragment.onKindItemClick(parent, child, position, id);
    }

    public static void onCategoryClick(MenuFragment fragment, View view) {
        // Opens or closes the category panel, as the category button does.
        fragment.onKindsTextClick(view);
    }

    public static int compareEntries(Map.Entry lhs, Map.Entry rhs) {
        // Orders entries by descending integer value, the same rule findKindForPosition uses.
        return compareByIndexDesc(lhs, rhs);
    }

    public static int compareCategories(ApiCategoryMenu o1, ApiCategoryMenu o2) {
        // Sorts by ascending catePriority, the same order bindMenu and buildKindModels use.
        return compareCategoryPriority(o1, o2);
    }

    public static int compareCategoryOrder(ApiCategoryMenu o1, ApiCategoryMenu o2) {
        return compareCategoryPriorityOrder(o1, o2);
    }


}
