/*
 * Base for RecyclerView adapters whose rows are item view models; each row's int view type maps to
 * an ItemType that both inflates and fills the row. Subclasses supply the count, view types,
 * per-position data, item removal and the show-more action. This class holds the state they draw
 * from: fixed header models, the empty and network-disconnected placeholder lists, a show-more
 * item with a row limit, a load-more item and a set of status flags. Builder-style setters return
 * this for chaining during setup. Network state comes from an injected publisher, sampled every
 * 500 ms, and flips the disconnect flag before a refresh on the UI thread.
 */
package qcl.com.cafeteria.ui.adpter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;
import com.google.inject.Key;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.NetStatePublisher;
import qcl.com.cafeteria.common.util.NetUtil;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.ViewModel.EmptyViewModel;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.LoadMoreItemModel;
import qcl.com.cafeteria.ui.ViewModel.NetDisconnectedModel;
import qcl.com.cafeteria.ui.ViewModel.ShowMoreItemModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;
import roboguice.util.RoboContext;

public abstract class BaseItemAdapter extends RecyclerView.Adapter<SimpleItemHolder> implements RoboContext {
    @Inject
    NetStatePublisher netStatePublisher;


    /**
     * These single-item placeholder lists are filled only when shouldShowEmptyView or
     * shouldShowNetUnconnectedView is called with true, and stay null until then.
     */
    List<ItemViewModel> emptyItems;

    List<ItemViewModel> netDisconnectedItems;

    /**
     * Created by hideSomeItems; null until that is called.
     */
    ItemViewModel moreItem;

    HashMap<Key<?>, Object> scopedObjects = new HashMap<>();

    /**
     * Starts as NORMAL. getStatus works out its answer from statusFlags and loadMore rather than
     * reading this field.
     */
    RecyclerViewStatus status = RecyclerViewStatus.NORMAL;


    boolean showEmpty = false;

    boolean netUnconnected = false;

    boolean notifyLoadMore = false;

    boolean hideSomeItems = false;

    boolean loadMore = false;

    List<ItemViewModel> headerModels = new ArrayList<>();

    /**
     * Stays -1 until hideSomeItems sets a row limit.
     */
    int maxShows = -1;

    /**
     * Each status carries a fixed int that serves as its key in statusFlags.
     */
    public enum RecyclerViewStatus {
        NORMAL(0), EMPTY(1), NET_DISCONNECT(2), LOAD_MORE(3), HIDE_SOME_ITEM(4);

        private int value;

        RecyclerViewStatus(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Keyed by RecyclerViewStatus.value(). This class puts only the NET_DISCONNECT and EMPTY
     * entries.
     */
    SparseArray<Boolean> statusFlags;

    BaseActivity activity;

    ItemViewModel loadMoreItem;

    /**
     * Members are injected first because shouldShowNetUnconnectedView later reads
     * netStatePublisher. The disconnect flag starts from the current network state, so an adapter
     * created offline reports NET_DISCONNECT before any event arrives. Putting both entries lets
     * getStatus unbox them without a null.
     */
    public BaseItemAdapter(BaseActivity context) {
        activity = context;
        RoboInjector injector = RoboGuice.getInjector(context);
        injector.injectMembersWithoutViews(this);

        statusFlags = new SparseArray<>(4);
        statusFlags.put(RecyclerViewStatus.NET_DISCONNECT.value(), !NetUtil.isNetworkConnected(context));
        // HIDE_SOME_ITEM is never put here, so getStatus reads it with a false default.
        statusFlags.put(RecyclerViewStatus.EMPTY.value(), false);

        loadMoreItem = new LoadMoreItemModel();
    }

    /**
     * Any state other than 2 counts as connected.
     */
    public void onNetStateChange(int state) {
        // state 2 means the network got disconnected
        if (state == 2) {
            onNetDisconnected();
        } else {
            onNetConnected();
        }
    }

    /**
     * Headers accumulate in call order, and adding the same model twice keeps both copies.
     */
    public void setFixHeaderModel(@NonNull ItemViewModel model) {
        headerModels.add(model);
    }

    /**
     * A null class clears every header. Otherwise only models whose runtime class equals itemClazz
     * exactly are removed, not subclasses. Matches are collected first and removed afterwards, so
     * the loop never changes the list it is iterating.
     */
    public void removeHeaderModel(Class itemClazz) {
        if (itemClazz == null) {
            headerModels.clear();
        } else {
            List<ItemViewModel> toBeRemove = new ArrayList<>();
            for (ItemViewModel model : headerModels) {
                if (model.getClass() == itemClazz)
                    toBeRemove.add(model);
            }
            headerModels.removeAll(toBeRemove);
        }
    }

    /**
     * Only sets the flag getStatus reads for LOAD_MORE; no refresh is triggered.
     */
    public void showLoadMoreItem(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Carries an event code, where SHOW_ALL_ITEMS is 1.
     */
    public static class Event {
        public static final int SHOW_ALL_ITEMS = 1;
        public int event;

        public Event(int event) {
            this.event = event;
        }
    }

    /**
     * Stores the row limit and builds a show-more item whose click calls the subclass's
     * onShowMoreItemClick. Each call replaces the previous item.
     */
    public BaseItemAdapter hideSomeItems(int maxShows) {
        this.maxShows = maxShows;
        moreItem = new ShowMoreItemModel();
        ((ShowMoreItemModel) moreItem).onItemClick = new ItemViewModel.OnItemClick(moreItem) {
            @Override
            public void onClick(View view) {
                BaseItemAdapter.this.onShowMoreItemClick();
            }
        };
        hideSomeItems = true;
        return this;
    }

    public abstract void onShowMoreItemClick();

    public abstract void removeItem(ItemViewModel model);

    /**
     * When showEmpty is false, the placeholder list is left as it was. The given text, which may
     * be null, goes into the empty model's emptyTextRes.
     */
    public BaseItemAdapter shouldShowEmptyView(boolean showEmpty, @Nullable String emptyTextString) {
        this.showEmpty = showEmpty;
        if (showEmpty) {
            emptyItems = new ArrayList<>();
            EmptyViewModel model = new EmptyViewModel();
            model.emptyTextRes = emptyTextString;
            emptyItems.add(model);
        }
        return this;
    }

    /**
     * Like the text variant, but it marks the empty model with the cart-empty item type instead of
     * setting any text.
     */
    public BaseItemAdapter shouldShowEmptyView(boolean showEmpty, int itemIndex) {
        this.showEmpty = showEmpty;
        if (showEmpty) {
            emptyItems = new ArrayList<>();
            EmptyViewModel model = new EmptyViewModel();
            model.itemType = ItemType.CART_EMPTY_ITEM.value();
            emptyItems.add(model);
        }
        return this;
    }

    /**
     * With true, this subscribes to network changes, taking the newest state in each 500 ms
     * window, and builds the disconnected placeholder list; the subscription is handed to the
     * activity. With false, nothing is subscribed.
     */
    public BaseItemAdapter shouldShowNetUnconnectedView(boolean netUnconnected) {
        this.netUnconnected = netUnconnected;
        if (netUnconnected) {
            activity.addSubscription(netStatePublisher.getNetStateObservable().sample(500, TimeUnit.MILLISECONDS).subscribe(state -> {
                onNetStateChange(state);
            }, throwable -> {
                logError(throwable);
            }));
            netDisconnectedItems = new ArrayList<>();
            netDisconnectedItems.add(new NetDisconnectedModel());
        }
        return this;
    }

    private static void logError(Throwable throwable) {
        Logger.e("RXError", "", throwable);
    }


    @Override
    public abstract int getItemCount();

    /**
     * Only stores the flag for subclasses; nothing in this class reads it.
     */
    public BaseItemAdapter shouldNotifyLoadMore(boolean notifyLoadMore) {
        this.notifyLoadMore = notifyLoadMore;
        return this;
    }

    /**
     * Must return an ItemType value, because onCreateViewHolder maps it back with ItemType.from.
     */
    @Override
    public abstract int getItemViewType(int position);


    /**
     * The returned data is handed to the row's ItemType in onBindViewHolder.
     */
    public abstract Object getItemData(int position);


    /**
     * runOnUiThread keeps notifyDataSetChanged on the main thread, even though the time-sampled
     * emissions are delivered on a background scheduler.
     */
    void onNetDisconnected() {
        statusFlags.put(RecyclerViewStatus.NET_DISCONNECT.value(), true);
        activity.runOnUiThread(() -> notifyDataSetChanged());
    }

    void onNetConnected() {
        statusFlags.put(RecyclerViewStatus.NET_DISCONNECT.value(), false);
        activity.runOnUiThread(() -> notifyDataSetChanged());
    }

    /**
     * Priority runs disconnected, then empty, then hidden items, then load more, and otherwise
     * normal. Example: offline with loadMore true still gives NET_DISCONNECT. The two unboxed get
     * calls rely on the constructor having put both keys.
     */
    public RecyclerViewStatus getStatus() {
        return statusFlags.get(RecyclerViewStatus.NET_DISCONNECT.value()) ? RecyclerViewStatus.NET_DISCONNECT :
                statusFlags.get(RecyclerViewStatus.EMPTY.value()) ? RecyclerViewStatus.EMPTY :
                        statusFlags.get(RecyclerViewStatus.HIDE_SOME_ITEM.value(), false) ? RecyclerViewStatus.HIDE_SOME_ITEM : loadMore ? RecyclerViewStatus.LOAD_MORE : RecyclerViewStatus.NORMAL;
    }


    @Override
    public SimpleItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation and binding are delegated to the ItemType, which is also stored in the holder
        // for onBindViewHolder to use.
        return new SimpleItemHolder(ItemType.from(viewType).inflateView(activity, parent), ItemType.from(viewType));
    }


    @Override
    public void onBindViewHolder(SimpleItemHolder holder, int position) {
        holder.getType().updateView(holder, getItemData(position));
    }

    @Override
    public Map<Key<?>, Object> getScopedObjectMap() {
        return scopedObjects;
    }

    /**
     * Static forwarders to the instance handler and the private logger. The Integer state is
     * unboxed, so a null state throws.
     */
    public static void onNetStateChange2(BaseItemAdapter adapter, Integer state) {
        adapter.onNetStateChange(state);
    }

    public static void reportError(Throwable throwable) {
        logError(throwable);
    }
}
