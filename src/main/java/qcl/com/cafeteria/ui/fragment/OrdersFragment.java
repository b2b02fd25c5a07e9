/*
 * Shows the user's orders for one filter in a RecyclerView, building one row model per order from
 * the list OrderManager holds for that filter. GetOrderListTaskWrapper does the loading:
 * swipe-to-refresh and onShow request the first page, and scrolling near the bottom requests the
 * next page. Rows are rebuilt from the manager's list after a successful load, after a button
 * action, and on each sampled change event from the manager. The filter field is read at every
 * load and rebuild, so a setFilter call takes effect on the next one.
 */
package qcl.com.cafeteria.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiOrder;
import qcl.com.cafeteria.api.data.ApiOrderDish;
import qcl.com.cafeteria.api.data.PayStatus;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.dao.OrderManager;
import qcl.com.cafeteria.task.GetOrderListTaskWrapper;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.BaseFragment;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.OrderItemsModel;
import qcl.com.cafeteria.ui.activity.OrderDetailActivity;
import qcl.com.cafeteria.ui.adpter.BaseItemAdapter;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;

import roboguice.inject.InjectView;

import rx.functions.Action1;

public class OrdersFragment extends BaseFragment {
  @InjectView(R.id.list) RecyclerView recyclerView;
  @InjectView(R.id.swipeRefresh) SwipeRefreshLayout refreshLayout;
  @Inject OrderManager orderManager;
  SimpleItemAdapter adapter;
  LinearLayoutManager layoutManager;
  @Inject Lazy<PrefConfig> prefConfig;
  /**
   * Defaults to ALL until setFilter replaces it; the same value picks both the request and which
   * cached orders become rows.
   */
  OrderManager.OrderFilter filter = OrderManager.OrderFilter.ALL;

  public void setFilter(OrderManager.OrderFilter filter) {
    this.filter = filter;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    // Inflating with a null parent means the layout parameters of the XML root are not resolved
    // against the container.
    View view = inflater.inflate(R.layout.fragment_order, null);
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView.setHasFixedSize(true);
    recyclerView.setClickable(false);
    recyclerView.setLongClickable(false);
    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    adapter = new SimpleItemAdapter((BaseActivity) getActivity(),
      new ArrayList<ItemViewModel>());
    adapter.shouldShowNetUnconnectedView(true);
    adapter.shouldShowEmptyView(true, ResourceUtil.getString(R.string.no_history_order));
    recyclerView.setAdapter(adapter);
    // onScrolled fires on every scroll step, so hasMorePages is what keeps this from starting a
    // page request on each pixel moved.
    recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (hasMorePages()) {
          loadNextPage();
          adapter.notifyDataSetChanged();
        }
      }
    });
    // Fills the list at once from orders the manager already holds, before any network load has
    // finished.
    refreshOrderList();
    refreshLayout.setColorSchemeColors(getResources().getColor(
      R.color.refresh_color));
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        loadFirstPage();
      }
    });
    // sample passes on at most the latest event in each 500 ms window, so a burst of changes
    // causes one rebuild. By default it emits on RxJava's computation scheduler, which is why
    // onScheduleRefresh posts to the UI thread.
    addSubscription(orderManager.getObservable()
      .sample(500, TimeUnit.MILLISECONDS)
      .subscribe(new Action1<Integer>() {
        @Override public void call(Integer integer) {
          onScheduleRefresh(integer);
        }
      }));
  }

  private void loadFirstPage() {
    GetOrderListTaskWrapper updater = new GetOrderListTaskWrapper(getActivity(),
      true, new GetOrderListTaskWrapper.IOnOrderListUpdateFinishedListener() {
      @Override public void onOrderListUpdateFinished(boolean success,
        String reason, Object source) {
        onFirstPageLoaded(success, reason, source);
      }
    }, filter);
    updater.start();
  }

  /**
   * The spinner is stopped on failure as well as on success, so a failed pull does not leave it
   * spinning.
   */
  private void onFirstPageLoaded(boolean success, String reason, Object source) {
    refreshLayout.setRefreshing(false);
    handleLoadResult(success, reason);
  }

  /**
   * Shows the load-more row before the request starts. The completion handler only hides that row
   * and does not rebuild rows itself.
   */
  private void loadNextPage() {
    adapter.showLoadMoreItem(true);
    GetOrderListTaskWrapper updater = new GetOrderListTaskWrapper(getActivity(),
      false, new GetOrderListTaskWrapper.IOnOrderListUpdateFinishedListener() {
      @Override public void onOrderListUpdateFinished(boolean success,
        String reason, Object source) {
        onNextPageLoaded(success, reason, source);
      }
    }, filter);
    updater.start();
  }

  private void onNextPageLoaded(boolean success, String reason, Object source) {
    adapter.showLoadMoreItem(false);
  }

  // true when more data exists and the list is scrolled near its end
  private boolean hasMorePages() {
    // The manager tracks for each filter whether more orders remain.
    if (!orderManager.hasMoreData(filter)) {
      return false;
    }
    // Any adapter status other than NORMAL blocks paging.
    if (adapter.getStatus() != BaseItemAdapter.RecyclerViewStatus.NORMAL) {
      return false;
    }
    // Loads only within two rows of the end. For example, with 20 items and the last visible
    // position at 17, 20 - 17 = 3 > 2, so nothing loads; at position 18 the gap is 2 and a page is
    // requested. getItemCount may include extra rows the adapter adds itself.
    if (adapter.getItemCount() - layoutManager.findLastVisibleItemPosition()
      > 2) {
      return false;
    }
    return true;
  }

  private void onScheduleRefresh(int dirtyFlag) {
    // Adapter changes must happen on the main thread, and the sampled event arrives on another
    // thread.
    getActivity().runOnUiThread(new Runnable() {
      @Override public void run() {
        onOrdersChanged();
      }
    });
  }

  private void onOrdersChanged() {
    rebuildAdapterItems();
  }

  void refreshOrderList() {
    rebuildAdapterItems();
  }

  /**
   * Starts a first-page request with no listener, so nothing in this method handles its completion
   * or stops the refresh spinner.
   */
  @Override public void onShow() {
    super.onShow();
    Logger.i("test", "on o onShow");
    GetOrderListTaskWrapper updater = new GetOrderListTaskWrapper(getActivity(),
      true, null, false, filter);
    updater.start();
  }

  /**
   * Public entry for callers that may report a load result from a background thread; the result is
   * handled on the UI thread.
   */
  public void onOrderUpdate(final boolean success, final String reason) {
    getActivity().runOnUiThread(new Runnable() {
      @Override public void run() {
        handleLoadResult(success, reason);
      }
    });
  }

  /**
   * On success, rows are rebuilt from the manager's cached list. On failure, the current rows stay
   * and a toast shows the given reason, or a generic message when reason is null.
   */
  private void handleLoadResult(boolean success, String reason) {
    if (success) {
      rebuildAdapterItems();
    } else {
      String msg = reason == null ? ResourceUtil.getString(
        R.string.loading_data_failed) : reason;
      MyToast.toastText(getActivity(), msg, false);
    }
  }

  private void rebuildAdapterItems() {
    adapter.resetWithModels(buildItemViewModels());
  }

  private List<ItemViewModel> buildItemViewModels() {
    List<ItemViewModel> models = new ArrayList<>();
    for (ApiOrder orderData : orderManager.getOrderListByFilter(filter)) {
      // NOT_COMMENTED also drops orders whose canBeMarked is false, on top of the manager's own
      // filtering.
      if (filter == OrderManager.OrderFilter.NOT_COMMENTED && !orderData.canBeMarked) {
        continue;
      }
      models.add(createOrderItemModel(orderData));
    }
    return models;
  }

  private ItemViewModel createOrderItemModel(final ApiOrder orderData) {
    final OrderItemsModel model = new OrderItemsModel();
    // Button and status behaviour come from OrderStatusRes, built from deletability and payability
    // at the server time plus order status, pay status and the third-party flag. bindButtonState
    // and bindOrderStatus build the same object again from the same inputs.
    final OrderStatusRes res = OrderStatusRes.fromV2OrderStatus(
      orderData.canBeDeleted(prefConfig.get().getServerTime()),
      ApiOrder.OrderStatus.from(orderData.orderStatus),
      orderData.canBeMarked,
      PayStatus.from(orderData.payStatus),
      orderData.isThirdPay(),
      orderData.canBePayed(prefConfig.get().getServerTime()));
    model.billTextRes = CurrencyUtil.format(orderData.totalPrice,
      PrefConfig.getPriceCurrencyDetail(), true, true, false);
    model.whereTextRes = orderData.hallName;
    bindButtonState(model, orderData);
    bindOrderStatus(model, orderData);
    bindDishNames(model, orderData);
    bindDishImage(model, orderData);
    model.timeTextRes = FormatUtil.formatDateWithSplit(orderData.consumeDate) +
      " " + orderData.periodName;
    model.marginBottom = 10;
    model.orderTypeRes = orderData.isCVType() ?
      getString(R.string.cv) : getString(R.string.normal_order);
    model.orderTypeBackgroundRes = orderData.isCVType() ? R.drawable
      .round_corner_cv_order_bg : R.drawable.round_corner_normal_order_bg;
    // The click reads orderData from the model at click time; it is assigned before this method
    // returns, so it is set before any click.
    model.onItemClick = new ItemViewModel.OnItemClick(model) {
      @Override public void onClick(View view) {
        OrderItemsModel orderItemModelTemp = (OrderItemsModel) model;
        OrderDetailActivity.start(getActivity(), (orderItemModelTemp).orderData);
      }
    };
    // Click handlers are attached only when the button area and that button are not GONE.
    if (res.buttonLayoutVisible != View.GONE) {
      if (res.buttonVisible != View.GONE) {
        model.buttonClick = new ItemViewModel.OnItemClick(model) {
          @Override public void onClick(View view) {
            OrderItemsModel orderItemModelTemp = (OrderItemsModel) model;
            res.onButtonClick(getActivity(), orderItemModelTemp.orderData, null);
            // Rows are rebuilt as soon as the button action returns, so the list reflects whatever
            // the manager holds at that moment.
            rebuildAdapterItems();
          }
        };
      }
      if (res.button1Visible != View.GONE) {
        model.button1Click = new ItemViewModel.OnItemClick(model) {
          @Override public void onClick(View view) {
            OrderItemsModel orderItemModelTemp = (OrderItemsModel) model;
            res.onButton1Click(getActivity(), orderItemModelTemp.orderData, null);
            rebuildAdapterItems();
          }
        };
      }
    }
    model.orderData = orderData;
    return model;
  }

  private void bindButtonState(OrderItemsModel model, ApiOrder data) {
    final OrderStatusRes res = OrderStatusRes.fromV2OrderStatus(
      data.canBeDeleted(prefConfig.get().getServerTime()),
      ApiOrder.OrderStatus.from(data.orderStatus),
      data.canBeMarked,
      PayStatus.from(data.payStatus),
      data.isThirdPay(),
      data.canBePayed(prefConfig.get().getServerTime()));
    model.buttonLayoutVisible = res.buttonLayoutVisible;
    model.buttonVisible = res.buttonVisible;
    model.buttonBackgroundRes = res.buttonBackground;
    // Text resource ids are turned into strings here, while background and color values are copied
    // as they are.
    model.buttonTextRes = ResourceUtil.getString(res.buttonText);
    model.buttonTextColorRes = res.buttonTextColor;
    model.button1Visible = res.button1Visible;
    model.button1BackgroundRes = res.button1Background;
    model.button1TextRes = ResourceUtil.getString(res.button1Text);
    model.button1TextColorRes = res.button1TextColor;
  }

  private void bindDishNames(OrderItemsModel model, ApiOrder data) {
    String dishesName = "";
    // A null dish list gives an empty name. Otherwise names are joined with "+", so Rice, Soup and
    // Tea become "Rice+Soup+Tea". An empty first name leaves the text empty, so the next name
    // follows with no separator.
    for (ApiOrderDish dishData : data.dishes == null ? new ArrayList<ApiOrderDish>() : data.dishes) {
      if (dishesName.equals("")) {
        dishesName = dishData.dishName;
      } else {
        dishesName = dishesName + "+" + dishData.dishName;
      }
    }
    model.dishesTextRes = dishesName;
  }

  private void bindOrderStatus(OrderItemsModel model, ApiOrder data) {
    final OrderStatusRes res = OrderStatusRes.fromV2OrderStatus(
      data.canBeDeleted(prefConfig.get().getServerTime()),
      ApiOrder.OrderStatus.from(data.orderStatus),
      data.canBeMarked,
      PayStatus.from(data.payStatus),
      data.isThirdPay(),
      data.canBePayed(prefConfig.get().getServerTime()));
    model.orderStatusTextRes = ResourceUtil.getString(res.orderStatusText);
    model.orderStatusTextColor = res.orderStatusTextColor;
  }

  private void bindDishImage(OrderItemsModel model, ApiOrder data) {
    // Only the first dish's small image is shown; with no dishes the image is null.
    if (data.dishes == null || data.dishes.size() == 0) {
      model.dishImageUri = null;
    } else {
      model.dishImageUri = data.dishes.get(0).smallImageUrl;
    }
  }

  /**
   * Static helpers that let callers outside the class run private steps. These run on the caller's
   * thread; only invokeScheduleRefresh reaches the UI thread itself.
   */
  public static void invokeHandleLoadResult(OrdersFragment fragment, boolean success, String reason) {
    fragment.handleLoadResult(success, reason);
  }

  public static void invokeLoadFirstPage(OrdersFragment fragment) {
    fragment.loadFirstPage();
  }

  public static void invokeOnFirstPageLoaded(OrdersFragment fragment, boolean success, String reason, Object source) {
    fragment.onFirstPageLoaded(success, reason, source);
  }

  public static void invokeOnNextPageLoaded(OrdersFragment fragment, boolean success, String reason, Object source) {
    fragment.onNextPageLoaded(success, reason, source);
  }

  public static void invokeRunTask(OrdersFragment fragment) {
    fragment.onOrdersChanged();
  }

  public static void invokeScheduleRefresh(OrdersFragment fragment, int dirtyFlag) {
    fragment.onScheduleRefresh(dirtyFlag);
  }
}
