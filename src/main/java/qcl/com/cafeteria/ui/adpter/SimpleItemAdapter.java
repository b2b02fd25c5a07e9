/*
 * Turns a caller-supplied list of ItemViewModel objects into adapter rows, with header models
 * first and the item rows after them. Which item rows appear depends on getStatus(): the plain
 * items, a truncated list followed by a "more" row, the items followed by a load-more row, or the
 * empty or disconnected rows. Each method that changes the list also refreshes the EMPTY and
 * HIDE_SOME_ITEM flags in statusFlags before notifying, so the next getDisplayItems call sees the
 * current state.
 */
package qcl.com.cafeteria.ui.adpter;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;

public class SimpleItemAdapter extends BaseItemAdapter {

    /**
     * Holds the very list passed to the constructor, not a copy, so removeItem, addModels and
     * resetWithModels change the caller's list in place.
     */
    List<ItemViewModel> items;
    /**
     * Reused by every getDisplayItems call and cleared at its start, so a list returned earlier
     * changes on the next call.
     */
    private List<ItemViewModel> displayBuffer = new ArrayList<>();

    public SimpleItemAdapter(BaseActivity context, @NonNull List<ItemViewModel> itemViewModels) {
        super(context);
        items = itemViewModels;
        updateEmptyStatus();
        updateHideSomeItemsStatus();
    }

    private void updateEmptyStatus() {
        statusFlags.put(RecyclerViewStatus.EMPTY.value(), items.size() == 0);
    }

    @Override
    public BaseItemAdapter hideSomeItems(int showCount) {
        super.hideSomeItems(showCount);
        updateHideSomeItemsStatus();
        return this;
    }

    /**
     * The flag is true only when hiding is on and the list is longer than maxShows. For example,
     * with maxShows 3, five items set it and three items clear it, so the subList in
     * getDisplayItems never reaches past the end of the list.
     */
    private void updateHideSomeItemsStatus() {
        if (hideSomeItems && items.size() > maxShows)
            statusFlags.put(RecyclerViewStatus.HIDE_SOME_ITEM.value(), true);
        else
            statusFlags.put(RecyclerViewStatus.HIDE_SOME_ITEM.value(), false);
    }

    @Override
    public void onShowMoreItemClick() {
        // Clearing hideSomeItems first makes the refresh set HIDE_SOME_ITEM to false, so every
        // item is shown.
        hideSomeItems = false;
        updateHideSomeItemsStatus();
        notifyDataSetChanged();
    }

    @Override
    public Object getItemData(int position) {
        // Positions below the header count map to headers, and the rest map to the display list.
        // With two headers, position 2 is display item 0.
        return position < headerModels.size() ? headerModels.get(position)
                : getDisplayItems().get(toItemIndex(position));
    }

    private int toItemIndex(int position) {
        return position - headerModels.size();
    }

    private int getTotalItemCount() {
        return getDisplayItems().size() + headerModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerModels.size() ? headerModels.get(position).itemType
                : getDisplayItems().get(toItemIndex(position)).itemType;
    }

    @Override
    public void removeItem(ItemViewModel itemViewModel) {
        // The empty and hide flags are refreshed, so removing the last item switches to the empty
        // view.
        items.remove(itemViewModel);
        updateEmptyStatus();
        updateHideSomeItemsStatus();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getTotalItemCount();
    }

    public List<ItemViewModel> getModelList() {
        return items;
    }

    public void addModels(List<ItemViewModel> itemViewModels) {
        items.addAll(itemViewModels);
        updateEmptyStatus();
        updateHideSomeItemsStatus();
        notifyDataSetChanged();
    }

    public void resetWithModels(List<? extends ItemViewModel> itemViewModels) {
        items.clear();
        items.addAll(itemViewModels);
        updateEmptyStatus();
        updateHideSomeItemsStatus();
        notifyDataSetChanged();
    }

    /**
     * When NET_DISCONNECT or EMPTY is the status but its show flag is off, the switch breaks and
     * the plain items are returned.
     */
    List<ItemViewModel> getDisplayItems() {
        displayBuffer.clear();
        switch (getStatus()) {
            case NET_DISCONNECT:
                if (netUnconnected)
                    return netDisconnectedItems;
                break;
            case EMPTY:
                if (showEmpty)
                    return emptyItems;
                break;
            case HIDE_SOME_ITEM:
                if (items.size() > 0) {
                    // Shows only the first maxShows items, then the "more" row that leads to
                    // onShowMoreItemClick.
                    displayBuffer.addAll(items.subList(0, maxShows));
                    displayBuffer.add(moreItem);
                }
                return displayBuffer;
            case LOAD_MORE:
                // When there are no items, the buffer stays empty, so no load-more row is shown on
                // its own.
                if (items.size() > 0) {
                    displayBuffer.addAll(items);
                    displayBuffer.add(loadMoreItem);
                }
                return displayBuffer;
            default:
                break;
        }
        return items;
    }

    public void notifyRItemChanged(int position) {
        // Adds the header count, so callers pass an index into the items rather than an adapter
        // position.
        notifyItemChanged(headerModels.size() + position);
    }

}
