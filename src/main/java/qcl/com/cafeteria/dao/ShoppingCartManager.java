/*
 * Keeps the shopping cart as a list of ApiItemDetail stored through PreferenceConfig under the key
 * "shopping". The constructor loads the list, and each mutating method writes the whole list back
 * with setCfg. Items are matched by itemId everywhere. Changes are announced on a PublishSubject:
 * single-item edits emit the edited item, while whole-list changes (saveItems, deleteItem,
 * deleteItems) emit null, which subscribers must treat as "reload everything".
 */
package qcl.com.cafeteria.dao;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.api.data.ApiItemList;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PreferenceConfig;

import roboguice.RoboGuice;

import rx.Observable;
import rx.subjects.PublishSubject;

@Singleton
public class ShoppingCartManager {
    private static final String CFG_KEY_SHOPPING = "shopping";
    List<ApiItemDetail> itemList;
    private PublishSubject<ApiItemDetail> publish;
    @Inject
    Lazy<PreferenceConfig> configV2;

    public ShoppingCartManager() {
        // Injection has to run before getCfg, because getCfg dereferences configV2.
        RoboGuice.injectMembers(CafeteriaApplication.getInstance(), this);
        getCfg();
        publish = PublishSubject.create();
    }

    private void getCfg() {
        ApiItemList apiItemList = configV2.get().getConfig(CFG_KEY_SHOPPING, ApiItemList.class, false);
        this.itemList = apiItemList.itemList;
    }

    /**
     * Saves the entire current list, not just the changed item.
     */
    private void setCfg() {
        ApiItemList apiItemList = new ApiItemList();
        apiItemList.itemList = this.itemList;
        configV2.get().saveConfig(CFG_KEY_SHOPPING, apiItemList, false);
    }

    private ApiItemDetail getItemByItemId(long itemid) {
        for (ApiItemDetail i : itemList) {
            if (i.itemId == itemid) return i;
        }
        return null;
    }

    /**
     * Rebuilds the cart from a fresh item list, dropping cart entries that are not in it. A
     * disabled item survives only if it is already in the cart: the stored object is kept and
     * takes the new itemStatus. An enabled item uses the new object but inherits the cart's count,
     * selection and chosen act. Example: the cart holds item 5 with basketCount 2 and the new list
     * has enabled item 5, so the new object is kept with basketCount 2.
     */
    public void saveItems(List<ApiItemDetail> itemDetails) {
        List<ApiItemDetail> newList = new ArrayList<>();
        for (ApiItemDetail i : itemDetails) {
            ApiItemDetail ord = getItemByItemId(i.itemId);
            if (!i.isEnabled()) {
                if (ord != null) {
                    //keep origin info if item is in basket already
                    ord.itemStatus = i.itemStatus;
                    newList.add(ord);
                }
                continue;
            }
            if (ord != null) {
                //keep origin info if item is in basket already
                i.basketCount = ord.basketCount;
                i.selected = ord.selected;
                i.selectActIndex = ord.selectActIndex;
                i.selectOrderActId = ord.selectOrderActId;
            }
            newList.add(i);
        }
        this.itemList = newList;
        setCfg();
        publish.onNext(null);
    }

    /**
     * If the item is found, each entry with that id is incremented and emitted. Otherwise the
     * passed object itself is put at the front with count 1 and status 1, and its act index is
     * defaulted when it is -1.
     */
    public synchronized void incItem(ApiItemDetail item) {
        boolean find = false;
        for (ApiItemDetail i : itemList) {
            if (i.itemId != item.itemId) continue;

            i.basketCount++;
            i.selected = true;
            publish.onNext(i);
            find = true;
        }

        if (!find) {
            item.basketCount = 1;
            item.selected = true;
            if (item.selectActIndex == -1L) {
                item.selectActIndex = item.getFirstActIndexIgnoreGift();
            }
            item.itemStatus = 1;
            itemList.add(0, item);
            publish.onNext(item);
        }
        setCfg();
    }

    public void updateSelectAct(ApiItemDetail item) {
        updateSelectAct(item, true);
    }

    /**
     * With notify false the change is still persisted, but no event is emitted.
     */
    public void updateSelectAct(ApiItemDetail item, boolean notify) {
        for (ApiItemDetail i : itemList) {
            if (i.itemId != item.itemId) continue;
            i.selectActIndex = item.selectActIndex;
            i.selectOrderActId = item.selectOrderActId;
            if(notify) publish.onNext(i);
        }
        setCfg();
    }

    public ApiItemDetail getItemById(long id) {
        for (ApiItemDetail i : itemList) {
            if (i.itemId == id) return i;
        }
        return null;
    }

    public void decItem(ApiItemDetail item) {
        for (ApiItemDetail i : itemList) {
            if (i.itemId != item.itemId) continue;
            i.basketCount--;
            // The count is clamped at 0, and the entry stays in the cart rather than being
            // removed.
            if (i.basketCount < 0) i.basketCount = 0;
            publish.onNext(i);
        }
        setCfg();
    }

    /**
     * Removes the last entry with a matching id. It emits null and persists even when nothing
     * matched.
     */
    public void deleteItem(ApiItemDetail item) {
        ApiItemDetail findItem = null;
        for (ApiItemDetail i : itemList) {
            if (i.itemId == item.itemId) {
                findItem = i;
            }
        }
        if (findItem != null) {
            itemList.remove(findItem);
        }
        publish.onNext(null);
        setCfg();
    }

    public void deleteItems(List<Long> ids) {
        List<ApiItemDetail> newList = new ArrayList<>();
        for (ApiItemDetail item : itemList) {
            // item.itemId is autoboxed to Long, so contains compares values through Long.equals.
            if (!ids.contains(item.itemId)) {
                newList.add(item);
            }
        }
        this.itemList = newList;
        publish.onNext(null);
        setCfg();
    }

    /**
     * Returns the live list: changes made by callers skip persistence and notification.
     */
    public List<ApiItemDetail> getItems() {
        return itemList;
    }

    public int getCountById(long id) {
        for (ApiItemDetail item : itemList) {
            if (item.itemId == id) return item.basketCount;
        }
        return 0;
    }

    public int getCount() {
        int count = 0;
        for (ApiItemDetail item : itemList) {
            count += item.basketCount;
        }
        return count;
    }

    /**
     * Returns -1 when the item is not in the cart.
     */
    public int getSelectActIndex(long itemId) {
        for (ApiItemDetail i : itemList) {
            if (i.itemId == itemId) return i.getSelectActIndex();
        }
        return -1;
    }

    /**
     * Joins ids with commas: items 3, 7 and 9 give "3,7,9", and an empty cart gives an empty
     * string.
     */
    public String getIdList() {
        StringBuilder stringBuilder = new StringBuilder("");
        for (ApiItemDetail item : itemList) {
            stringBuilder.append(item.itemId);
            if (itemList.indexOf(item) != itemList.size() - 1)
                stringBuilder.append(",");
        }
        stringBuilder.append("");
        return stringBuilder.toString();
    }

    public Observable<ApiItemDetail> getObservable() {
        return publish.asObservable();
    }
}
